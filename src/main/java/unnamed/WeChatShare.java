/*
 * Base for WeChat sharing. It resolves the app id, creates and registers the WeChat API, turns
 * text, image and web-page content into SendMessageToWX requests, and maps WeChat responses onto
 * the share callback. initSdk must run before checkEnvironment, since the API is created with the
 * appId it loads. Subclasses supply the scene through getScene. sendRequest posts each request to
 * the main thread and needs api to be set already. Responses arrive through callback, which splits
 * share results from auth results.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享基类
 */
public abstract class WeChatShare extends AbstractShareHandler {

    /**
     * Created lazily by checkEnvironment; it is null until then and again after a failed install
     * check. sendRequest and release use it.
     */
    private IWXAPI api;
    /**
     * Loaded from the platform registry under the key weixin; once it is non-empty, later calls
     * skip the lookup.
     */
    private String appId;

    public WeChatShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected void initSdk() throws ShareSetupException {
        if (TextUtils.isEmpty(appId)) {
            PlatformDevInfoRegistry.DevInfo devInfo = PlatformDevInfoRegistry.getDevInfo("weixin");
            if (devInfo == null) {
                // A missing registry entry and an empty app id raise separate
                // ShareSetupExceptions.
                throw new ShareSetupException("Please set WeChat platform dev info.");
            }
            appId = devInfo.appId;
            if (TextUtils.isEmpty(appId)) {
                throw new ShareSetupException("WeChat appId is unavailable");
            }
        }
    }

    /**
     * 设置环境
     */
    @Override
    protected void checkEnvironment() throws ShareException {
        // The api is created only once. It is cleared again when the install check fails, so a
        // later call repeats both the check and registerApp.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(getContext(), appId, true);
            if (!api.isWXAppInstalled()) {
                api = null;
                String text = getContext().getString(R.string.share_sdk_not_install_wechat);
                throw new ShareHandlerException(text);
            }
            api.registerApp(appId);
        }
    }

    protected abstract int getScene();

    @Override
    protected void shareText(ShareContentText content) throws ShareException {
        // Null or empty text is rejected before any request is built; the same text also becomes
        // the message description.
        final String text = content.getText();
        if (TextUtils.isEmpty(text)) {
            throw new ShareContentException("Content is empty");
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("text");
        req.message = mediaMessage;
        req.scene = getScene();
        sendRequest(req);
    }

    @Override
    protected void shareImage(final ShareContentImage content) throws ShareException {
        helper.prepareContent(content, new Runnable() {
            @Override
            public void run() {
                WXImageObject imageObject = new WXImageObject();
                ShareImage image = content.getImage();
                // A file image is passed by path, and any other image is turned into bytes by the
                // helper. A null image leaves the image object empty, and buildThumbData still
                // receives null.
                if(image != null) {
                    if (image.isFile()) {
                        imageObject.setImagePath(image.getFilePath());
                    } else {
                        imageObject.imageData = helper.buildImageData(image);
                    }
                }

                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = imageObject;
                mediaMessage.thumbData = helper.buildThumbData(image);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("img");
                req.message = mediaMessage;
                req.scene = getScene();
                sendRequest(req);
            }
        });
    }

    @Override
    protected void shareWebPage(final ShareContentWebPage content) throws ShareException {
        // The URL is checked before preparation, so a missing URL fails at once with
        // ShareContentException rather than later from the callback.
        if (TextUtils.isEmpty(content.getUrl())) {
            throw new ShareContentException("Target url is null");
        }
        helper.prepareContent(content, new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = content.getUrl();
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                mediaMessage.title = content.getTitle();
                mediaMessage.description = content.getText();
                mediaMessage.thumbData = helper.buildThumbData(content.getImage());

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("webpage");
                req.message = mediaMessage;
                req.scene = getScene();
                sendRequest(req);
            }
        });
    }

    //向目标微信APP发起请求
    protected void sendRequest(final SendMessageToWX.Req req) {
        // sendReq runs on the main-thread handler, so its failures cannot reach the caller. A
        // false return or any exception is reported through onError instead, and only when a
        // callback is set.
        MainThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result = api.sendReq(req);
                    if (!result && getCallback() != null) {
                        getCallback().onError(getPlatformName(), new ShareException("请求分享失败"));
                    }
                } catch (Exception e) {
                    if (getCallback() != null) {
                        getCallback().onError(getPlatformName(), new ShareException("请求分享异常"));
                    }
                }
            }
        });
    }

    protected String createTransaction(String type) {
        // For example, type img yields img followed by the current millisecond count, while a null
        // type yields only the digits.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    public void callback(BaseResp resp) {
        // With no callback the response is ignored; response types other than send-message and
        // auth are ignored as well.
        if (getCallback() == null) {
            return;
        }

        final int type = resp.getType();
        if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            handleShareResponse(resp);
        } else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast assumes that an auth-type response is a SendAuth.Resp.
            handleAuthResponse((SendAuth.Resp) resp);
        }
    }

    private void handleShareResponse(BaseResp resp) {
        // Success maps to onSuccess and user cancel to onCancel; every other code becomes onError
        // carrying the response's errStr.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                getCallback().onSuccess(getPlatformName());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getCallback().onCancel(getPlatformName());
                break;
            default:
                getCallback().onError(getPlatformName(), new ShareException(resp.errStr));
                break;
        }
    }

    /**
     * 授权登陆返回
     * @param resp
     */
    private void handleAuthResponse(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success the authorization code is passed on in the extras map under the key
                // auth_code.
                Map<String, Object> extras = new HashMap<>();
                extras.put("auth_code", resp.code);
                getCallback().onAuthSuccess(getPlatformName(), extras);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getCallback().onCancel(getPlatformName());
                break;
            default:
                getCallback().onError(getPlatformName(), new ShareException(resp.errStr));
                break;
        }
    }

    public IWXAPI getApi() {
        // Tries to create the API on demand. A failed check is only printed, so callers get null
        // when WeChat is not installed or not set up.
        if (api == null) {
            try {
                checkEnvironment();
            } catch (ShareException e) {
                e.printStackTrace();
            }
        }
        return api;
    }

    @Override
    public void release() {
        super.release();
        // The base release runs first, and detach happens only when the API was created.
        if (api != null) {
            api.detach();
        }
    }
}
