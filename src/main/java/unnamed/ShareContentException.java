/*
 * Share error for invalid content, tagged with error code 212.
 */
package unnamed;

/**
 * 分享时内容异常
 */
public class ShareContentException extends ShareException {

    public ShareContentException(String message) {
        super(message);
        setErrorCode(212);
    }
}
