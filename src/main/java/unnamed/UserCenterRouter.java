/*
 * Opens user-center screens through ARouter for a result: each launcher builds a postcard for a
 * fixed /usercenter path, adds any tips or requestFrom extras, and navigates from the activity
 * with the request code.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserCenterRouter {
    public static void launchLogin(Activity context, String tips, int requestFrom, int requestCode) {
        buildPostcard("/usercenter/userLoginActivity")
                .withString("tips", tips)
                .withInt("requestFrom",requestFrom)
                .navigation(context, requestCode);
    }

    public static void launchBindPhone(Activity context, int requestCode) {
        buildPostcard("/usercenter/bindPhone")
                .navigation(context, requestCode);
    }

    public static void launchBindPhoneWithTips(Activity context, int requestCode, String tips) {
        buildPostcard("/usercenter/bindPhone")
                .withString("tips", tips)
                .navigation(context, requestCode);
    }

    public static Postcard buildPostcard(String path) {
        return ARouter.getInstance().build(buildUri(path));
    }

    /**
     * The main builder yields host app and path /main; path() replaces the path, so
     * /usercenter/bindPhone gives host app and path /usercenter/bindPhone.
     */
    private static Uri buildUri(String path) {
        Uri.Builder builder = RouterUtils.getMainUriBuilder();
        builder.path(path);
        return builder.build();
    }
}
