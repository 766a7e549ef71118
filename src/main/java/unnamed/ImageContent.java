/*
 * Image part of a chat message. Gson maps only url. Every other field is transient device-side
 * state: download progress, the local file path, and the full and preview dimensions. These start
 * at zero or null after parsing and are filled by the caller. MessageContent.applyLocalPath writes
 * the local path through applyLocalPath.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ImageContent {
    @SerializedName("url")
    private String url;

    /**
     * downloadedBytes can be read back. totalBytes and lastUpdateTime are only written here.
     */
    private transient long downloadedBytes;
    private transient long totalBytes;
    private transient long lastUpdateTime;
    private transient String localPath;

    /**
     * Both size pairs are only set by callers. Nothing here derives the preview size from the full
     * size, so the two pairs are independent.
     */
    private transient int width;
    private transient int height;
    private transient int previewWidth;
    private transient int previewHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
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

    /**
     * MessageContent calls this on text, image and file parts alike. It writes the same field as
     * setLocalPath.
     */
    public void applyLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
