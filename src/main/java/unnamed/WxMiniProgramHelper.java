package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenritra.base.application.BaseApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;

public class WxMiniProgramHelper {

    private static IWXAPI wxApi = WXAPIFactory.createWXAPI(BaseApplication.context, "YOUR_WECHAT_APP_ID", true);

    static {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static boolean launchMiniProgram(String userName, String path, String shareType){

        boolean isSuccess = false;

        if(!isWxInstalled()) return isSuccess;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if(StringUtils.isNotBlank(path)) req.path = path;
        if(StringUtils.isNotBlank(shareType)) req.miniprogramType = Integer.valueOf(shareType);
        isSuccess = wxApi.sendReq(req);

        return isSuccess;
    }

    public static void shareMiniProgram(final Context context,
                                        final String title,
                                        final String description,
                                        final String webPageUrl,
                                        final String thumbUrl,
                                        final String transaction,
                                        final String userName,
                                        final String path,
                                        final String shareType,
                                        final ShareCallback callback){

        if(!isWxInstalled()) return;

        // 后台下载缩略图，完成后再发送分享请求
        AsyncRunner.subscribeOnBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {

                Bitmap thumbBitmap = NetworkClient.getInstance().getBitmap(thumbUrl);
                return thumbBitmap;
            }
        }).subscribe(new ErrorLoggingObserver<Bitmap>(){

            @Override
            public void onNext(Bitmap thumbBitmap) {

                super.onNext(thumbBitmap);
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = webPageUrl;
                if(StringUtils.isNotBlank(shareType)) miniProgramObj.miniprogramType = Integer.valueOf(shareType);
                miniProgramObj.userName = userName;
                miniProgramObj.path = path;
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                msg.title = title;
                msg.description = description;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction(transaction);
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;

                Bitmap scaledImageBitmap = Bitmap.createScaledBitmap(thumbBitmap, 400, 400, true);
                msg.thumbData = BitmapUtil.compressToBytes(scaledImageBitmap, 100);
                boolean sendSuccess = wxApi.sendReq(req);

                if(callback != null){
                    if(sendSuccess){
                        callback.onSuccess(SharePlatform.WEIXIN_FRIEND.getCode());
                    }else{
                        callback.onError(SharePlatform.WEIXIN_FRIEND.getCode(), new ShareException("分享失败"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.debug(e.getMessage());
                if(callback != null){
                    callback.onError(SharePlatform.WEIXIN_FRIEND.getCode(), new ShareException("分享失败"));
                }
            }
        });

    }
    
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static boolean isWxInstalled(){
        boolean isWxInstalled = wxApi.isWXAppInstalled();

        if(!isWxInstalled){
            ToastUtils.showToast("您还没有安装微信客户端，请安装后重试!");
        }

        return isWxInstalled;
    }

}
