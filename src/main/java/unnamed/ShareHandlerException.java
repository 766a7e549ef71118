/*
 * Share error for failures while creating a handler, tagged with error code 211.
 */
package unnamed;

/**
 * 创建ShareHandler时出现异常
 */
public class ShareHandlerException extends ShareException {

    public ShareHandlerException(String message) {
        super(message);
        setErrorCode(211);
    }
}
