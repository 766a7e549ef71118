/*
 * Collects the fields for an outgoing file upload and turns the chosen file into a multipart part.
 * Callers set the identity fields and a path. toMultipartPart then wraps the file as the form
 * field "content", using the file's name as the part filename, for ChatApi.uploadFile. uploadFile
 * takes hostIdentifier, userId and type separately as query parameters.
 */
package unnamed;

import java.io.File;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public class FileUploadRequest {
    private String hostIdentifier;
    private String userId;
    private String sessionTicket;
    private String type;

    private File file;
    private Date createdAt;

    public String getHostIdentifier() {
        return hostIdentifier;
    }

    public void setHostIdentifier(String hostIdentifier) {
        this.hostIdentifier = hostIdentifier;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionTicket() {
        return sessionTicket;
    }

    public void setSessionTicket(String sessionTicket) {
        this.sessionTicket = sessionTicket;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void stampNow(){
        this.createdAt = new Date();
    }

    /**
     * Only the path is stored here, and the file is not checked. toMultipartPart dereferences
     * file, so this must run first.
     */
    public void setFile(String path) {
        file = new File(path);
    }

    public MultipartBody.Part toMultipartPart() {
        // The body is typed multipart/form-data and is backed by the file on disk. OkHttp reads
        // the file when the request is written, not at this point.
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        return MultipartBody.Part.createFormData("content", file.getName(), requestBody);
    }
}
