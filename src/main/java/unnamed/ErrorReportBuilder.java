/*
 * Collects error-event parameters in a map through a chainable builder. send passes them, with the
 * error type, to KingLog.logEvent.
 */
package unnamed;

import java.util.HashMap;

public class ErrorReportBuilder {

    public static ErrorReport create(String errorType, String key, Object val) {
        return new ErrorReport(errorType, key, val);
    }

    public static class ErrorReport {
        private HashMap<String, Object> params;
        private String errorType;

        ErrorReport(String errorType, String key, Object val) {
            this.params = new HashMap<>();
            this.errorType = errorType;
            addParam(key, val);
            // This entry is put after the caller's pair, so a caller key of "ErrorType" is
            // replaced by the type itself.
            addParam("ErrorType", errorType);
        }

        public ErrorReport addParam(String key, Object value) {
            // Blank keys are dropped silently, yet this is still returned so chaining continues.
            if (!StringUtils.isBlank(key)) {
                this.params.put(key, value);
            }
            return this;
        }

        public void send() {
            KingLog.logEvent(errorType, params);
        }
    }
}
