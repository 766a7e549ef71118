/*
 * Sends WeChat shares to the timeline scene under the name weixin_moment, reusing every share path
 * of WeChatShare.
 */
package unnamed;

import android.app.Activity;

import com.zenlanix.sharelib.core.ShareConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信朋友圈分享
 */
public class WeChatMomentShare extends WeChatShare{
    public WeChatMomentShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected int getScene() {
        // Read by each inherited share method to set req.scene.
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    public String getPlatformName() {
        return "weixin_moment";
    }
}
