/*
 * Turns the cache's JSON into a UTF-8 body XOR-masked with a single byte token, and appends that
 * token to the upload URL so the token travels with the request.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class UploadRequestBuilder {
    public static UploadRequest buildUploadRequest(DaoOptions.Options mConfig, String uploadUrl, UploadDataCache cache) {
        if (cache == null || TextUtils.isEmpty(uploadUrl) || mConfig == null) {
            return null;
        }

        byte token = 0;
        boolean useEffectiveMode = mConfig.deviceInfo.isTrackingEnabled();
        if (useEffectiveMode) {
            // nextInt(127) gives 0 to 126, which fits in a byte without going negative; with
            // tracking disabled the token stays 0 and XOR leaves the bytes unchanged.
            token = (byte) (new Random().nextInt(127));
        }

        String jsonString = cache.toJsonString();
        mConfig.logger.logMessage("UploadRequestBuilder", jsonString);

        byte[] post = null;
        if (TextUtils.isEmpty(jsonString) || (post = encrypt(jsonString, token)) == null || post.length <= 0) {
            return null;
        }

        uploadUrl = uploadUrl + "?em=s&token=" + String.valueOf(token);
        return new UploadRequest(uploadUrl, post, "content");
    }

    public static byte[] encrypt(String jsonStr, byte token) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                byte[] data = jsonStr.getBytes("utf-8");
                for (int i = 0; i < data.length; i++) {
                    // Masking happens in place and is its own inverse, e.g. 0x41 ^ 0x05 = 0x44 and
                    // 0x44 ^ 0x05 = 0x41, so applying the same token again restores the bytes.
                    data[i] = (byte) (data[i] ^ token);
                }
                return data;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
