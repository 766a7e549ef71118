/*
 * Gson request for sendText, serialized as {"body": {...}}. It carries user and host identity,
 * message id, a date string and the text. setDateNow stamps the current time in "yyyy-MM-dd
 * HH:mm:ss" using a formatter shared by all bodies. localId is transient and not sent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextMessageRequest {
    @SerializedName("body")
    private TextMessageBody body;

    public TextMessageBody getBody() {
        return body;
    }

    public void setBody(TextMessageBody body) {
        this.body = body;
    }

    /**
     * Static and shared by every body. It uses the device default locale and time zone, and the
     * output has no zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static class TextMessageBody {
        /**
         * Device-only id that is excluded from the JSON.
         */
        private transient String localId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("hostIdentifier")
        private String hostIdentifier;
        @SerializedName("messageId")
        private String messageId;
        @SerializedName("date")
        private String date;
        @SerializedName("content")
        private String content;

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setHostIdentifier(String hostIdentifier) {
            this.hostIdentifier = hostIdentifier;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDateNow() {
            // SimpleDateFormat keeps mutable state, so the shared instance is locked while
            // formatting.
            synchronized (dateFormat) {
                setDate(dateFormat.format(new Date()));
            }
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
