/*
 * Reply to fetchMessages: BaseResponse status plus a "data" object carrying the session identity
 * and a list of Message2. The helpers let callers handle a missing data block or content list by
 * returning null, or true for empty, instead of throwing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse extends BaseResponse {
    @SerializedName("data")
    private MessagesData data;

    public MessagesData getData() {
        return data;
    }

    public void setData(MessagesData data) {
        this.data = data;
    }

    /**
     * A missing data object, a missing list and an empty list all count as empty.
     */
    public boolean isContentEmpty() {
        return data == null || data.content == null || data.content.isEmpty();
    }

    /**
     * May return null, unlike isContentEmpty, which turns that case into true.
     */
    public List<Message2> getContents() {
        return data != null ? data.content : null;
    }

    public String getSessionTicket() {
        return data != null ? data.getSessionTicket() : null;
    }

    public static class MessagesData {
        @SerializedName("hostIdentifier")
        private String hostIdentifier;
        @SerializedName("userId")
        private String userId;
        @SerializedName("sessionTicket")
        private String sessionTicket;
        @SerializedName("content")
        private List<Message2> content;

        public void setHostIdentifier(String hostIdentifier) {
            this.hostIdentifier = hostIdentifier;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSessionTicket() {
            return sessionTicket;
        }

        public void setContent(List<Message2> content) {
            this.content = content;
        }

        /**
         * The sequence of the last message in list order, or null when there are none.
         */
        public String getLastSequence() {
            return content != null && !content.isEmpty() ? content.get(content.size() - 1).getSequence() : null;
        }
    }
}
