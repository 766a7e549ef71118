/*
 * Transaction of type 0 for entries added by hand. Its content is the prefix plus the MD5 of a
 * dash-joined record made of fixed type and platform strings, client id, device id, creation time,
 * and the current clock readings.
 */
package unnamed;

public class ManualTransaction extends BaseTransaction {

    private String type = "manuallyAddTrans";

    public String getClientId() {
        return clientId;
    }
    private String clientId;
    private String deviceId;

    public long getCreateTime() {
        return createTime;
    }
    private long createTime;
    private String platform = "android";

    public ManualTransaction(String clientId, String deviceId, long createTime) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.createTime = createTime;
    }

    @Override
    public int getTransactionType() {
        return 0;
    }

    /**
     * Appends currentTimeMillis and nanoTime, so every call gives different raw data and digest
     * even for the same fields. Example: "manuallyAddTrans-android-c1-d1-1000-<millis>-<nanos>".
     */
    @Override
    public String buildRawData() {
        StringBuilder builder = new StringBuilder();
        builder.append(type).append('-').append(platform).append('-').append(getClientId())
                .append('-').append(getDeviceIdValue()).append('-').append(getCreateTime()).
                append('-').append(System.currentTimeMillis()).append('-').append(System.nanoTime
                ());

        return builder.toString();
    }

    @Override
    public String getContent() {
        return getSignedContent();
    }

    @Override
    public String getPrefix() {
        return "TMAT01^";
    }

    public String getDeviceIdValue() {
        return deviceId;
    }
}
