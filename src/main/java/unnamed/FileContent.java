/*
 * Attachment part of a chat message. Gson fills only name and url. The transient fields hold
 * download progress and a device-side file path that are never serialized.
 * MessageContent.applyLocalPath pushes a shared path into it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class FileContent {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;

    /**
     * Gson skips transient fields in both directions, so these are 0 or null after parsing until
     * set locally. Only downloadedBytes can be read back.
     */
    private transient long downloadedBytes;
    private transient long totalBytes;
    private transient long lastUpdateTime;
    private transient String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * MessageContent calls this name on every content kind. It writes the same field as
     * setLocalPath.
     */
    public void applyLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
