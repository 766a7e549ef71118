/*
 * Reads and writes two string values, a sequence and an openid, in one named preference store
 * through PreferenceUtils. Each key comes from buildKey, so a setter and a getter only meet when
 * both are given the same cuid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class CloudSoftPreference {

    private static final String PREFERENCE_NAME = "cloud_soft_preference";

    public static String getSequence(Context context, String cuid, String sequence) {
        return PreferenceUtils.getString(context, PREFERENCE_NAME, buildKey("sequence", cuid), sequence);
    }

    public static void setSequence(Context context, String cuid, String sequence) {
        PreferenceUtils.putString(context, PREFERENCE_NAME, buildKey("sequence", cuid), sequence);
    }

    public static String getOpenId(Context context, String cuid, String openid) {
        return PreferenceUtils.getString(context, PREFERENCE_NAME, buildKey("openid", cuid), openid);
    }

    public static void setOpenId(Context context, String cuid, String openid) {
        PreferenceUtils.putString(context, PREFERENCE_NAME, buildKey("openid", cuid), openid);
    }

    // Keys are scoped per user when a cuid is given
    private static String buildKey(String prefType, String cuid) {
        // For example, prefType "sequence" with cuid "u7" gives "sequence_u7", while a null or
        // empty cuid gives bare "sequence", one key shared by every such call.
        return TextUtils.isEmpty(cuid) ? prefType : prefType + "_" + cuid;
    }
}
