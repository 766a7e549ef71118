/*
 * Reads and writes app settings and the logged-in user's profile in the private SharedPreferences
 * file "mymoneysms_prefences". Public getters and setters fix each key and default, then go
 * through private helpers that share one static editor; every write commits before returning. The
 * user name, nickname, password, avatar URL, register time, OAuth data, user id and bbs id are
 * stored encrypted and pass through DefaultCrypt.decryptText when they hold text. Phone and email
 * come back exactly as stored. The test URL getters feed ApiUrls, and getPartnerCode feeds the
 * source tags of BaseDataDao.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.encrypt.DefaultCrypt;

public class AppPreferences {

    @SuppressLint("SdCardPath")
    private static final String prefsFilePath = "/data/data/" + BaseApplication.getContext().getPackageName() + "/shared_prefs/mymoneysms_prefences.xml";

    private static final SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences("mymoneysms_prefences", Context.MODE_PRIVATE);
    /**
     * One editor serves all the put helpers, and each helper commits right after its put, so no
     * change is left pending for a later call.
     */
    private static final SharedPreferences.Editor editor = preferences.edit();

    public static String getTestForumUrl(){
        // When unset this returns "", which URLUtil.isNetworkUrl rejects, so ApiUrls falls back to
        // UrlConfig.bbsUrl.
        return getStringOrDefault("test_url_fenritra_forum_testing_env_config","");
    }

    public static String getTestCmsApiUrl() {
        return getStringOrDefault("test_url_fenritra_forum_cms_api_testing_env_config", "");
    }

    public static String getDeviceUuid(){
        return readString("device_uuid");
    }
    public static void setDeviceUuid(String value){
        putString("device_uuid",value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public static int getInt(String key) {
        // A missing key reads as -1. getIntWithDefault lets the caller pick another default.
        return readInt(key, -1);
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        return readInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static boolean isCycleRepayRemindSoundEnabled() {
        return readBoolean("cycle_repay_remind_sound_enable", true);
    }

    public static long getCycleNearestRemindTime() {
        return readLong("cycle_nearest_remind_time", 0L);
    }

    public static void setCycleNearestRemindTime(long time) {
        putLong("cycle_nearest_remind_time", time);
    }

    // APP是否是首次启动
    public static boolean isSmsFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until setSmsFirstRun(false)
        // is stored.
        return readBoolean("sms_App_firstrun", true);
    }

    // 设置APP的首次启动标记
    public static void setSmsFirstRun(boolean b) {
        putBoolean("sms_App_firstrun", b);
    }


    // 获取渠道号，未保存时先写入当前渠道
    public static String getPartnerCode() {
        // Only the first call finds no stored code and saves the current channel. After that, the
        // stored code is returned even if ChannelUtils.getChannel() would now give something else.
        if (TextUtils.isEmpty(readString("PartnerCode"))) {
            putString("PartnerCode", ChannelUtils.getChannel());
        }
        // Reads the preference again instead of returning the channel directly, so both paths
        // return the committed value.
        return readString("PartnerCode");
    }


    /**
     * 获取当前登录的用户名
     */
    public static String getCurrentUserName() {
        String userName = getStringOrDefault("currentUserName", "");
        if (!TextUtils.isEmpty(userName)) {
            // The value is stored encrypted. An empty value skips decryption, and "" is returned.
            userName = DefaultCrypt.decryptText(userName);
        }
        return userName;
    }

    /**
     * 获取当前登录的用户昵称
     */
    public static String getCurrentUserNickName() {
        String nickName = getStringOrDefault("currentUserNickName", "");
        if (!TextUtils.isEmpty(nickName)) {
            nickName = DefaultCrypt.decryptText(nickName);
        }
        return nickName;
    }

    /**
     * 获取当前登录用户的手机号
     */
    public static String getCurrentUserPhoneNo() {
        // Unlike the name and id fields, phone and email are returned exactly as stored, with no
        // decryption.
        return getStringOrDefault("currentUserPhoneNo", "");
    }

    /**
     * 获取当前登录用户的邮箱
     */
    public static String getCurrentUserEmail() {
        return getStringOrDefault("currentUserEMail", "");
    }

    /**
     * 获取当前用户的密码
     */
    public static String getCurrentPassword() {
        String password = getStringOrDefault("currentPassword", "");
        if (!TextUtils.isEmpty(password)) {
            password = DefaultCrypt.decryptText(password);
        }
        return password;
    }

    /**
     * Returns the password in its stored, encrypted form, which is the same text
     * getCurrentPassword decrypts.
     */
    public static String getRawCurrentPassword() {
        return getStringOrDefault("currentPassword", "");
    }


    /**
     * 获取当前用户的用户头像url
     */
    public static String getCurrentUserAvatarUrl(){
        String avatarUrl = readString("currentUerAvatarUrl");
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = DefaultCrypt.decryptText(avatarUrl);
        }
        return avatarUrl;
    }



    /**
     * 获取当前用户的注册时间
     */
    public static String getCurrentUserRegisterTime(){
        String registerTime = readString("currentUserRegisterTime");
        // Uses isNotBlank rather than isEmpty, so a value of only whitespace is returned without
        // decryption.
        return StringUtils.isNotBlank(registerTime) ? DefaultCrypt.decryptText(registerTime) : registerTime;
    }

    /**
     * 钱管家OAuth数据字符串
     */
    @Deprecated
    public static String getSsjOAuthJsonData() {
        String data = readString("ssjOAuthJsonData");
        return StringUtils.isNotBlank(data) ? DefaultCrypt.decryptText(data) : data;
    }

    /**
     * 获取当前用户的ID
     */
    public static String getCurrentUserId() {
        String userId = getStringOrDefault("currentUserid", "");
        if (!TextUtils.isEmpty(userId)) {
            userId = DefaultCrypt.decryptText(userId);
        }
        return userId;
    }

    public static void setTransactionKeyWordAddNotify(String param) {
        putString("transactionKeyWordAddNotify", param);
    }

    public static String getTransactionKeyWordAddNotify() {
        return getStringOrDefault("transactionKeyWordAddNotify", "");
    }

    private static void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes on the calling thread before returning, and its boolean result is ignored.
        editor.commit();
    }

    private static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    private static void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    private static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static String readString(String key) {
        // Same as getStringOrDefault with "" as the default.
        return preferences.getString(key, "");
    }

    private static String getStringOrDefault(String key,String defaultValue){
        return preferences.getString(key, defaultValue);
    }

    private static int readInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private static long readLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private static boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }


    /**
     * 获取当前用户的bbs_id
     */
    @Deprecated
    public static String getCurrentUserBbsId() {
        String bbsId = readString("currentUserBbsId");
        if (!TextUtils.isEmpty(bbsId)) {
            bbsId = DefaultCrypt.decryptText(bbsId);
        }
        return bbsId;
    }

    public static void setLastEventUploadTime(long time) {
        putLong("lastEventUploadTime", time);
    }

    public static long getLastEventUploadTime() {
        // When never set, this returns the current time, so the time elapsed since the last upload
        // reads as about zero.
        return readLong("lastEventUploadTime", System.currentTimeMillis());
    }

    /**
     * 是否支持ToastUtil反射
     */
    public static Boolean getSupportToastUtilReflect() {
        return readBoolean("isSupportToastUtilReflect", true);
    }

    /**
     * putBoolean takes a primitive, so passing null here throws NullPointerException on unboxing.
     */
    public static void setSupportToastUtilReflect(Boolean enabled) {
        putBoolean("isSupportToastUtilReflect", enabled);
    }

    /**
     * 默认开关打开
     */
    public static boolean isEnabled(String configCode) {
        // Any config code that has never been stored counts as enabled.
        return readBoolean(configCode, true);
    }

    public static void setBoolean(String enableCode, boolean enable) {
        putBoolean(enableCode, enable);
    }

    /** 登录来源 */
    public static String getLoginFrom() {
        // Returns "unknown" when no login source has been saved.
        return getStringOrDefault("loginFrom", "unknown");
    }

    /**
     * 调试用的更改渠道号
     */
    public static String getInternalDevelopmentChangeChannel() {
        return getStringOrDefault("key_internal_development_change_channel", "");
    }


}
