/*
 * One typed part of a message. Gson fills type plus whichever of the text, image and file objects
 * the JSON carries. Transient upload progress and a local path stay on the device. applyLocalPath
 * fans a path out to this part and to its non-null children, and Message2.setLocalPaths calls it
 * for each part.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class MessageContent {
    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private TextContent text;
    @SerializedName("image")
    private ImageContent image;
    @SerializedName("file")
    private FileContent file;

    /**
     * uploadedBytes can be read back. totalBytes is only written here.
     */
    private transient long uploadedBytes;
    private transient long totalBytes;
    private transient String localPath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TextContent getText() {
        return text;
    }

    public void setText(TextContent text) {
        this.text = text;
    }

    public ImageContent getImage() {
        return image;
    }

    public void setImage(ImageContent image) {
        this.image = image;
    }

    public FileContent getFile() {
        return file;
    }

    public void setFile(FileContent file) {
        this.file = file;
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Absent children are skipped, not created, so an image or file set afterwards does not
     * receive this path.
     */
    public void applyLocalPath(String localPath) {
        this.localPath = localPath;
        if (text != null) {
            text.applyLocalPath(localPath);
        }
        if (image != null) {
            image.applyLocalPath(localPath);
        }
        if (file != null) {
            file.applyLocalPath(localPath);
        }
    }
}
