/*
 * Base shape of a Gson-mapped server reply. The JSON keys "succeed", "code" and "msg" fill the
 * fields, and the response subclasses add their own "data" payload on top.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("succeed")
    private boolean success;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * This inverts the flag, so a reply that has no "succeed" key keeps the default false and
     * counts as failed.
     */
    public boolean isFailed() {
        return !success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
