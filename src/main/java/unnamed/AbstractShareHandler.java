/*
 * Runs one share for a platform. share calls prepare, which rejects null content, stores the
 * content and listener, runs initSdk and hands the content to a ShareRequest helper. It then calls
 * dispatch, which runs checkEnvironment and routes the content by its runtime type to shareText,
 * shareImage or shareWebPage. Subclasses supply those five hooks. Errors that the helper reports
 * come back through progressListener and are posted to the main thread as onMessage calls. release
 * clears the listener and context, after which queued error reports are dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * 不同渠道分享处理的基类
 * 分享时判断分享内容类型进行分发
 */
public abstract class AbstractShareHandler implements ShareHandler {
    /**
     * Starts as the Activity passed in and can be replaced by setContext or attachActivity.
     * release clears it, and subclasses that launch screens cast it back to Activity.
     */
    private Context context;
    private ShareListener callback;
    protected ShareConfig config;
    protected ShareRequest helper;
    protected BaseShareContent shareContent;

    /**
     * Only errors matter here: completion is ignored, and each error resource id is turned into a
     * message by reportError.
     */
    private ShareRequest.Listener progressListener = new ShareRequest.Listener() {
        @Override
        public void onComplete() {
            /**no op**/
        }

        @Override
        public void onError(int errorResId) {
            reportError(errorResId);
        }
    };

    public AbstractShareHandler(Activity activity, ShareConfig config) {
        this.context = activity;
        // helper exists only when a non-null config was given, and prepare calls it without a
        // check, so a config is required before share.
        if (config != null) {
            this.config = config;
            helper = new ShareRequest(context, config, progressListener);
        }
    }

    /**
     * 分享之前检测环境SDK及环境初始化工作也在此方法完成
     */
    protected abstract void checkEnvironment() throws ShareException;

    /**
     * 分享之前准备SDK-注册等相关操作
     */
    protected abstract void initSdk() throws ShareSetupException;

    /**
     * 文本分享的相关操作-调用SDK API
     */
    protected abstract void shareText(ShareContentText shareContentText) throws ShareException;

    /**
     * 图片分享的相关操作-调用SDK API
     */
    protected abstract void shareImage(ShareContentImage shareContentImage) throws ShareException;

    /**
     * 链接分享的相关操作-调用SDK API
     */
    protected abstract void shareWebPage(ShareContentWebPage shareContentWebPage) throws ShareException;

    @Override
    public void share(BaseShareContent shareContent, ShareListener callback) throws ShareException {
        // 数据准备
        prepare(shareContent, callback);
        // 根据分享内容自动分发
        dispatch(shareContent);
    }

    /**
     * 分享前相关的准备工作
     * 包括：
     * 1、初始化SDK
     * 2、初始化参数
     */
    protected void prepare(BaseShareContent shareContent, ShareListener callback) throws ShareException {
        // Null content fails early with the content error code and never reaches initSdk.
        if (shareContent == null) {
            throw new ShareContentException("ShareContent can't be null");
        }
        this.shareContent = shareContent;
        this.callback = callback;
        // initSdk runs before setContent, so a setup failure throws before the helper sees the
        // content.
        initSdk();
        helper.setContent(shareContent);
    }

    /**
     * 进行分享内容的分发
     */
    protected void dispatch(BaseShareContent shareContent) throws ShareException {
        //先检测环境,再进行分享
        checkEnvironment();

        // Content that is none of these three types is dropped, with no callback.
        if (shareContent instanceof ShareContentText) {
            shareText((ShareContentText) shareContent);
        } else if (shareContent instanceof ShareContentImage) {
            shareImage((ShareContentImage) shareContent);
        } else if (shareContent instanceof ShareContentWebPage) {
            shareWebPage((ShareContentWebPage) shareContent);
        }
    }

    protected void checkContent(BaseShareContent shareContent) throws ShareContentException {
        // Only the text is checked; null or empty text throws a content exception.
        if (TextUtils.isEmpty(shareContent.getText())) {
            throw new ShareContentException("share content is null");
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // With these cleared, reportError does nothing for this handler.
        callback = null;
        context = null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ShareListener getCallback() {
        return callback;
    }

    /**
     * The string is resolved on the calling thread, and only the listener call is posted to the
     * main-thread handler.
     */
    private void reportError(int errorResId) {
        if (getContext() != null) {
            final String errorString = getContext().getString(errorResId);
            if (getCallback() != null) {
                MainThreadDispatcher.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Read again inside the posted task because release may clear the listener
                        // before the task runs.
                        ShareListener listener = getCallback();
                        if (listener != null) {
                            listener.onMessage(getPlatformName(), errorString);
                        }
                    }
                });
            }
        }
    }

    /**
     * The intent is not used; only the context is swapped.
     */
    public void attachActivity(Activity activity, Intent intent) {
        context = activity;
    }

    /**
     * Empty hook for subclasses that expect results from a screen they launched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
