/*
 * Shares to a WeChat chat session and adds mini-program sharing to the text, image and web-page
 * paths of WeChatShare. dispatch first runs checkEnvironment, so the WeChat API exists before any
 * request is sent. It then picks the share method by the runtime type of the content. A
 * mini-program share waits on helper.prepareContent and builds its message in the callback.
 */
package unnamed;

import android.app.Activity;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentMiniProgram;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * 微信好友分享
 */
public class WeChatFriendShare extends WeChatShare{
    public WeChatFriendShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected int getScene() {
        // Every request built by the inherited share methods and by shareMiniProgram takes this
        // scene value.
        return SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public String getPlatformName() {
        return "weixin";
    }

    @Override
    protected void dispatch(BaseShareContent data) throws ShareException {
        checkEnvironment();
        // Content of any other type matches no branch and is dropped with no error and no
        // callback.
        if (data instanceof ShareContentText) {
            shareText((ShareContentText) data);
        } else if (data instanceof ShareContentImage) {
            shareImage((ShareContentImage) data);
        }else if (data instanceof ShareContentWebPage) {
            shareWebPage((ShareContentWebPage) data);
        }else if (data instanceof ShareContentMiniProgram) {
            shareMiniProgram((ShareContentMiniProgram) data);
        }
    }
        public void shareMiniProgram(final ShareContentMiniProgram content) throws ShareException {
            helper.prepareContent(content, new Runnable() {
                @Override
                public void run() {
                    // The message is built inside the Runnable, so it runs only when the helper
                    // invokes it. The finished request then goes through sendRequest, which posts
                    // it to the main thread.
                    WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                    wxMiniProgramObject.webpageUrl = content.getUrl();
                    wxMiniProgramObject.userName = content.getUserName();     // 小程序原始id
                    wxMiniProgramObject.path = content.getPath();        // 小程序页面路径
                    wxMiniProgramObject.miniprogramType = content.getProgramType();
                    WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                    msg.thumbData = helper.buildMiniProgramThumbData(content.getImage());  // 小程序消息封面图片
                    msg.title = content.getTitle();                    // 小程序消息 title
                    msg.description = content.getText();               // 小程序消息 desc

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is the prefix webpage followed by the current millisecond
                    // count.
                    req.transaction = createTransaction("webpage");
                    req.message = msg;
                    req.scene = getScene();
                    sendRequest(req);
                }
            });
        }

}
