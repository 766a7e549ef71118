/*
 * Gson reply holding an openId inside "data". getOpenId returns null when data is missing instead
 * of throwing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class OpenIdResponse {
    @SerializedName("data")
    private OpenIdData data;

    public String getOpenId() {
        return data != null ? data.getOpenId() : null;
    }

    public static class OpenIdData {
        @SerializedName("openId")
        private String openId;

        public String getOpenId() {
            return openId;
        }
    }
}
