/*
 * Reads the saved login from AppPreferences. hasValidLogin checks which fields are filled in,
 * getOAuth parses the stored OAuth JSON with Gson only when that check passes, and
 * buildUserInfoJson combines both into one JSONObject.
 */
package unnamed;

import com.fenritra.base.model.SsjOAuth;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUtils {

    public static boolean hasValidLogin() {
        boolean isUserNameBlank = StringUtils.isBlank(AppPreferences.getCurrentUserName());
        boolean isPasswordBlank = StringUtils.isBlank(AppPreferences.getCurrentPassword());
        boolean isUserIdBlank = StringUtils.isBlank(AppPreferences.getCurrentUserId());
        boolean isOAuthDataBlank = StringUtils.isBlank(AppPreferences.getSsjOAuthJsonData());
        // A login counts as valid when the user name and user id are not blank and either the
        // password or the OAuth JSON is also present. For example, name and id set, password blank
        // and OAuth JSON present gives true.
        boolean hasUserInfo = !isUserNameBlank && !isPasswordBlank && !isUserIdBlank;
        boolean hasOAuthInfo = !isOAuthDataBlank && !isUserNameBlank && !isUserIdBlank;
        return hasUserInfo || hasOAuthInfo;
    }

    public static SsjOAuth getOAuth() {
        // Never returns null: the empty default is kept when the login is invalid, when the JSON
        // parses to null, or when parsing throws.
        SsjOAuth oAuth = new SsjOAuth();
        if (hasValidLogin()) {
            try {
                SsjOAuth temp = new Gson().fromJson(AppPreferences.getSsjOAuthJsonData(),
                        SsjOAuth.class);
                if (temp != null) {
                    oAuth = temp;
                }
            } catch (Exception e) {
                LogHelper.logException(e);
            }
        }
        return oAuth;
    }

    public static JSONObject buildUserInfoJson() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is logged, and the object is returned with only the keys that were put
        // before the failure.
        try {
            SsjOAuth oAuth = getOAuth();
            jsonObject.put("account", AppPreferences.getCurrentUserName());
            jsonObject.put("token", oAuth.getAccessToken());
            jsonObject.put("tokenType", oAuth.getTokenType());
            jsonObject.put("phone", AppPreferences.getCurrentUserPhoneNo());
            jsonObject.put("userid", AppPreferences.getCurrentUserId());
            jsonObject.put("email", AppPreferences.getCurrentUserEmail());
            jsonObject.put("nickName", AppPreferences.getCurrentUserNickName());
            jsonObject.put("loginFrom", AppPreferences.getLoginFrom());
            jsonObject.put("registerTime", AppPreferences.getCurrentUserRegisterTime());
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return jsonObject;
    }
}
