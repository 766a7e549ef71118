/*
 * Record persisted with the DB save type. When it is stored, getSerializableTarget hands over the
 * JSON text if a payload is set and the record object otherwise.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.json.JSONObject;

@DbAnnotations.SaveType(saveType = "DB")
public class WebCacheRecord extends DbEntity {

    private int type;
    private JSONObject json;
    private int index;
    private String title;
    private Bitmap thumbnail;

    @Override
    public Serializable getSerializableTarget() {
        return json != null ? json.toString() : this;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the new value, -1, so callers can use it directly.
     */
    public int resetIndex() {
        index = -1;
        return index;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
