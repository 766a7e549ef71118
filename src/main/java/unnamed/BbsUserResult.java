package unnamed;

/**
 * A forum user answer of the user-center and forum providers. Only the one-key
 * phone status is read from it: success, message and the data's JSON text.
 */
public class BbsUserResult {
    private boolean success;
    private String message;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The answer's data as JSON text.
     */
    public String getData() {
        return data;
    }
}
