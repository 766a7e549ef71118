/*
 * Share error for missing or unusable platform setup, tagged with error code 210.
 */
package unnamed;

/**
 * 分享时环境设置异常
 */
public class ShareSetupException extends ShareException {

    public ShareSetupException(String message) {
        super(message);
        setErrorCode(210);
    }

}
