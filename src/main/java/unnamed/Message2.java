/*
 * One chat message as Gson reads it from the message-history reply: id, server time string,
 * sequence and a list of content parts. Transient fields track send state and local file locations
 * on the device and are never serialized. getDate parses dateTime with the shared "yyyy-MM-dd
 * HH:mm:ss" format on first use and caches the result. setDate writes both the string and the Date
 * so the two stay in step.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Message2 {
    @SerializedName("msgID")
    private String msgId;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("sequence")
    private String sequence;
    @SerializedName("message")
    private List<MessageContent> messages;

    private transient long timestamp;
    private transient Date date;
    private transient int state;
    private transient int status;
    private transient String localPath;
    private transient String localUrl;

    /**
     * A single formatter shared by all messages. It uses the device default locale and time zone,
     * and the string carries no zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public boolean isEmpty() {
        return messages == null || messages.isEmpty();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Date getDate() {
        // The parsed date is cached. A null or malformed dateTime returns the current time without
        // caching it, so each later call retries the parse and gets a fresh "now".
        if (date == null) {
            try {
                date = dateFormat.parse(dateTime);
            } catch (Exception e) {
                return new Date();
            }
        }
        return date;
    }

    /**
     * Built on getDate, so an unparseable dateTime yields the current time in milliseconds.
     */
    public long getTimeMillis() {
        return getDate().getTime();
    }

    public void setDate(Date date) {
        // The string keeps only whole seconds, while the cached Date keeps milliseconds.
        // getTimeMillis therefore returns exactly the value that was passed in.
        dateTime = dateFormat.format(date);
        this.date = date;
    }

    public void setDateMillis(long millis) {
        setDate(new Date(millis));
    }

    public String getSequence() {
        return sequence;
    }

    public List<MessageContent> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageContent> messages) {
        this.messages = messages;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A status of 0 counts as success, and new messages start at 0 until the caller changes it.
     */
    public boolean isStatusSuccess() {
        return status == 0;
    }

    /**
     * Returns null rather than throwing when messages is null or empty.
     */
    public MessageContent getFirstMessage() {
        return isEmpty() ? null : messages.get(0);
    }

    /**
     * Both values are stored on the message, but only localPath is pushed down to each content
     * part.
     */
    public void setLocalPaths(String localPath, String localUrl) {
        this.localPath = localPath;
        this.localUrl = localUrl;
        if (!isEmpty()) {
            for (MessageContent content : messages) {
                content.applyLocalPath(localPath);
            }
        }
    }
}
