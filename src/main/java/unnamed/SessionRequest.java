/*
 * Gson request for createSession, serialized as {"body": {...}}. It holds the host identifier,
 * user id and a nested user info block of nickname, city, ip, birthday and gender. localTicket and
 * extraInfo are transient: they stay with the object on the device and are left out of the JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SessionRequest {
    @SerializedName("body")
    private SessionRequestBody body;

    public SessionRequestBody getBody() {
        return body;
    }

    public void setBody(SessionRequestBody body) {
        this.body = body;
    }

    /**
     * Fields left unset stay null, and Gson's default serialization omits null fields from the
     * JSON.
     */
    public static class SessionRequestBody {
        @SerializedName("hostIdentifier")
        private String hostIdentifier;
        /**
         * Gson neither writes nor reads this field.
         */
        private transient String localTicket;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userInfo")
        private SessionUserInfo userInfo;

        public String getHostIdentifier() {
            return hostIdentifier;
        }

        public void setHostIdentifier(String hostIdentifier) {
            this.hostIdentifier = hostIdentifier;
        }

        public String getLocalTicket() {
            return localTicket;
        }

        public void setLocalTicket(String localTicket) {
            this.localTicket = localTicket;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public SessionUserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(SessionUserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Every field here is a String, including birthday and gender, so callers supply them already
     * formatted.
     */
    public static class SessionUserInfo {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("city")
        private String city;
        @SerializedName("ip")
        private String ip;
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("gender")
        private String gender;
        /**
         * Transient, so any value set here is kept locally and not sent.
         */
        private transient String extraInfo;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }
    }
}
