/*
 * Entry point that either starts a share through ShareHelper or opens the ShareDialog panel. Both
 * paths expect the Context to be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.List;

public class ShareLauncher {
    private volatile static ShareLauncher instance;

    private ShareLauncher() {
    }

    public static ShareLauncher getInstance() {
        if (instance == null) {
            instance = new ShareLauncher();
        }
        return instance;
    }

    /**
     * 发起分享操作
     */
    public void launch(Context context, BaseShareContent content, String target, ShareCallback callback) {
        // Without a network, every target except the copy-link and SMS codes is refused with a
        // toast, and ShareHelper is not called. The context is cast to Activity here, so any other
        // Context type throws ClassCastException.
        if (!NetworkUtils.isNetworkAvailable()
                && !target.equals(SharePlatform.COPYLINK.getCode()) && !target.equals(SharePlatform.SMS.getCode())) {
            ToastUtils.showToast("分享需要联网，请先连接网络.");
        } else {
            ShareHelper.share((Activity) context, target, content, callback);
        }
    }

    public void showShareDialog(Context context, ShareDialog.OnShareTargetListener listener, List<SharePlatform> shares, String title) {
        ShareDialog dialog = null;
        if (!TextUtils.isEmpty(title)) {
            dialog = new ShareDialog(context, title);
        } else {
            dialog = new ShareDialog(context);
        }
        if (null != dialog) {
            if (null != shares && !shares.isEmpty()) {
                dialog.setShareTypes(shares);
            }
            Activity activity = (context instanceof Activity) ? (Activity) context : null;
            // The dialog is shown only for an Activity that is not finishing; for any other
            // context it is built but never displayed. The listener is attached after show()
            // because it is only read on item clicks.
            if (null != activity && !dialog.isShowing() && !activity.isFinishing()) {
                dialog.show();
            }
            dialog.setOnShareListener(listener);
        }
    }

}
