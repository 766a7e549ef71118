/*
 * Gson request for fetchMessages, serialized as {"body": {...}}. sequence and count are sent as
 * strings and default to "0". clientId is transient and stays on the device.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {
    @SerializedName("body")
    private SendMessageBody body;

    public void setBody(SendMessageBody body) {
        this.body = body;
    }

    public static class SendMessageBody {
        @SerializedName("hostIdentifier")
        private String hostIdentifier;
        /**
         * Gson neither writes nor reads this field.
         */
        private transient String clientId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("sequence")
        private String sequence = "0";
        @SerializedName("count")
        private String count = "0";

        public void setHostIdentifier(String hostIdentifier) {
            this.hostIdentifier = hostIdentifier;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        /**
         * Stores the decimal text of the int, so a count of 20 is sent as "20".
         */
        public void setCount(int count) {
            this.count = String.valueOf(count);
        }
    }
}
