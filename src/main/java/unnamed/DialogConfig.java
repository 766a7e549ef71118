/*
 * Holds dialog settings in a nested Builder whose setters return nothing, so calls on it cannot be
 * chained.
 */
package unnamed;

public class DialogConfig {

    public static class Builder {
        private int code;
        /**
         * Title and message default to empty strings rather than null.
         */
        private String title = "";
        private String message = "";
        private boolean dismissable = false;

        public void setCode(int code) {
            this.code = code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
