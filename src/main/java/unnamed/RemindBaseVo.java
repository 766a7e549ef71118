/*
 * Serializable base value object for reminder entries, holding an id, type, flag and display
 * fields, with non-null string defaults. updateState does nothing here; subclasses override it to
 * derive their own state.
 */
package unnamed;

import java.io.Serializable;

public class RemindBaseVo implements Serializable {

    protected long id = 0;
    private String title = "";
    private boolean editable = false;
    private boolean checked = false;
    private boolean deleted = false;
    private boolean pinned = false;
    private String summary = "";
    protected String note = "";
    private String hint = "";

    private int state = 0;
    private int sortOrder = -1;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void updateState() {
    }
}
