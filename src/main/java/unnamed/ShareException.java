/*
 * Base share failure carrying an error code that stays -1 unless a subclass sets its own (210 to
 * 213 here).
 */
package unnamed;

/**
 * 分享异常
 */
public class ShareException extends Exception {
    private int errorCode = -1;

    public ShareException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
