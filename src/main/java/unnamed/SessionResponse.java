package unnamed;

public class SessionResponse extends BaseResponse {
    @bcp(a = "data")
    private SessionData data;

    public String getSessionTicket() {
        // Null when the reply carries no data.
        return data != null ? data.getSessionTicket() : null;
    }

    public static class SessionData {
        @bcp(a = "sessionTicket")
        private String sessionTicket;

        public String getSessionTicket() {
            return sessionTicket;
        }
    }
}
