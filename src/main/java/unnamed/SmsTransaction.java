/*
 * Transaction of type 1 built from an SMS. Its content is the prefix plus the MD5 of the timestamp
 * followed directly by the body, so sender, receiver and subject do not affect it.
 */
package unnamed;

public class SmsTransaction extends BaseTransaction {

    private long timestamp;
    private String body;

    private String sender;
    private String receiver;
    private String subject;

    public SmsTransaction(long timestamp, String body, String sender, String receiver, String subject) {
        this.timestamp = timestamp;
        this.body = body;

        this.sender = sender;
        this.receiver = receiver;
        this.subject = subject;
    }

    @Override
    public int getTransactionType() {
        return 1;
    }

    @Override
    public String buildRawData() {
        StringBuilder builder = new StringBuilder();
        // No separator: timestamp 1000 with body "5x" gives the same raw data, "10005x", as
        // timestamp 10005 with body "x".
        builder.append(timestamp).append(body);
        return builder.toString();
    }

    @Override
    public String getContent() {
        return getSignedContent();
    }

    @Override
    public String getPrefix() {
        return "sms^";
    }
}
