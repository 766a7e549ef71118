/*
 * Shared state for the checks: a safe flag that starts true, a checked flag that starts false, and
 * a level that starts at 1.
 */
package unnamed;

import android.content.Context;

/**
 * 安全检测的基础实现。
 *
 */
public abstract class BaseSecurityCheck implements SecurityCheck {

    protected Context context;

    protected boolean safe = true;

    protected boolean checked;

    protected int level = 1;

    public BaseSecurityCheck(Context context) {
        // Keeps the application context so an Activity passed in is not held; a null context
        // throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isSafe() {
        return safe;
    }

    protected void setSafe(boolean safe) {
        this.safe = safe;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
