package unnamed;

/**
 * Not a BaseResponse, so it carries no success flag or msg.
 */
public class OpenIdResponse {
    @bcp(a = "data")
    private OpenIdData data;

    public String getOpenId() {
        // Null when data is missing.
        return data != null ? data.getOpenId() : null;
    }

    public static class OpenIdData {
        @bcp(a = "openId")
        private String openId;

        public String getOpenId() {
            return openId;
        }
    }
}
