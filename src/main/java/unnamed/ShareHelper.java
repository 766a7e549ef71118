package unnamed;

import android.app.Activity;

import com.zenlanix.sharelib.core.param.BaseShareContent;

/**
 * 所有分享的统一入口
 */
public class ShareHelper {

    /**
     * 分享-统一入口
     *
     * @param activity    上下文
     * @param platformName 第三方平台
     * @param shareContent 需要分享的内容
     * @param listener    分享回调
     */
    public static void share(Activity activity, String platformName, BaseShareContent shareContent, ShareListener listener) {
        // Goes through the shared ShareClient, so a new share replaces any handler still held from
        // the previous one.
        ShareClient.getInstance().share(activity, platformName, shareContent, listener);
    }

}
