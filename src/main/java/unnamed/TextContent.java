/*
 * Text part of a message: type, content and action come from JSON. Transient upload progress and a
 * local path are kept only on the device. MessageContent.applyLocalPath writes the path through
 * applyLocalPath, as it does for the image and file parts.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TextContent {
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("action")
    private String action;

    /**
     * uploadedBytes can be read back. totalBytes and lastUpdateTime are only written here.
     */
    private transient long uploadedBytes;
    private transient long totalBytes;
    private transient long lastUpdateTime;
    private transient String localPath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null-safe trim of leading and trailing characters up to U+0020, so "  hi\n" gives "hi".
     * getContent still returns the raw text.
     */
    public String getTrimmedContent() {
        return content == null ? null : content.trim();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void applyLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
