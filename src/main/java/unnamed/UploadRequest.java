/*
 * Value object that carries an upload URL, the encoded body and a part name, and checks that the
 * URL and body are both non-empty.
 */
package unnamed;

import android.text.TextUtils;

public class UploadRequest {
    private String url;
    private byte[] data;
    private String name;

    public UploadRequest(String url, byte[] data, String name) {
        this.url = url;
        this.data = data;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url) && data.length != 0;//参数都不能为空
    }
}
