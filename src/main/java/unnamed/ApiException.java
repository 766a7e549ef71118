package unnamed;

/**
 * A failed reply of the chat server (succeed false), carrying the reply's code and msg. Code
 * 888888 means the session on the server is gone and must be opened again.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String msg;
    private final String detail;

    public ApiException(int code, String msg, String detail) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Which call failed and how, for the debug log.
     */
    public String getDetail() {
        return detail;
    }
}
