/*
 * Share error tagged with error code 213; it adds nothing else to ShareException.
 */
package unnamed;

public class ShareStateException extends ShareException {

    public ShareStateException(String message) {
        super(message);
        setErrorCode(213);
    }
}
