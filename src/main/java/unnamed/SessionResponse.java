/*
 * Reply from createSession, sendText and uploadFile: BaseResponse status plus a "data" object.
 * getSessionTicket returns the ticket, or null when data is missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SessionResponse extends BaseResponse {
    @SerializedName("data")
    private SessionData data;

    public String getSessionTicket() {
        return data != null ? data.getSessionTicket() : null;
    }

    public static class SessionData {
        @SerializedName("sessionTicket")
        private String sessionTicket;

        public String getSessionTicket() {
            return sessionTicket;
        }
    }
}
