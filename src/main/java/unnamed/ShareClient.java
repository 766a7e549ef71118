/*
 * Singleton that runs one share at a time. share builds a default ShareConfig from the first
 * activity if none exists, then replaces any current handler through ShareHandlerFactory. It
 * stores the caller's listener and gives the handler proxyCallback instead. proxyCallback forwards
 * each event to the caller's listener. On success, error or cancel it also releases the handler,
 * clears the listener and removes the handler from the factory.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

class ShareClient {
    /**
     * Created lazily in getInstance using double-checked locking.
     */
    private static ShareClient instance = null;
    /**
     * Built once and reused for every later share, even from other activities.
     */
    private ShareConfig shareConfig;
    private ShareHandler handler;
    private String handlerPlatform;
    private ShareListener callback = null;

    // 分享回调的代理类-由该类负责转接
    private ShareListener proxyCallback = new ShareListener() {

        // With no caller listener, canShare answers true and sharing goes ahead.
        @Override
        public boolean canShare(String platformName, BaseShareContent shareContent, ShareHandler handler) {
            if (callback != null) {
                return callback.canShare(platformName, shareContent, handler);
            }
            return true;
        }

        @Override
        public void onShareStart(String platformName, BaseShareContent shareContent) {
            if (callback != null) {
                callback.onShareStart(platformName, shareContent);
            }
        }

        @Override
        public void onMessage(String platformName, String message) {
            if (callback != null) {
                callback.onMessage(platformName, message);
            }
        }

        @Override
        public void onSuccess(String platformName) {
            if (callback != null) {
                callback.onSuccess(platformName);
            }
            // Each terminal event ends the current share and clears the listener, so a second
            // report from the same handler is not forwarded.
            release(platformName);
        }

        @Override
        public void onSuccess(String platformName, Map<String, Object> extra) {
            if (callback != null) {
                callback.onSuccess(platformName, extra);
            }
            release(platformName);
        }

        @Override
        public void onError(String platformName, ShareException e) {
            if (callback != null) {
                callback.onError(platformName, e);
            }
            release(platformName);
        }

        @Override
        public void onCancel(String platformName) {
            if (callback != null) {
                callback.onCancel(platformName);
            }
            release(platformName);
        }
    };

    private ShareClient() {
        // Registry setup runs once, when the singleton is first created.
        PlatformDevInfoRegistry.init();
    }

    public static ShareClient getInstance() {
        if (instance == null) {
            synchronized (ShareClient.class) {
                if (instance == null) {
                    instance = new ShareClient();
                }
            }
        }
        return instance;
    }

    public void share(Activity activity, String platformName, BaseShareContent shareContent, ShareListener listener) {
        if (shareConfig == null) {
            ShareConfig.Builder builder = new ShareConfig.Builder(activity);
            shareConfig = builder.build();
        }
        // Must run before the listener is stored, because releasing the old handler clears
        // callback.
        createHandler(activity, platformName);
        //设置回调
        callback = listener;
        // The listener may veto the share. It sees the handler even when it is null, and a null
        // handler is then reported as an error.
        if (proxyCallback.canShare(platformName, shareContent, handler)) {
            if (handler == null) {
                proxyCallback.onError(platformName, new ShareException("Can't create handler."));
                return;
            }
            proxyCallback.onShareStart(platformName, shareContent);

            try {
                // The handler gets the proxy, not the caller's listener, so its completion goes
                // through the release logic.
                handler.share(shareContent, proxyCallback);
            } catch (ShareException e) {
                e.printStackTrace();
                Log.d("ShareClient","share: " + e.getMessage());
                // A thrown exception is reported as an error, which also releases the handler.
                proxyCallback.onError(platformName, e);
            }
        }
    }

    public void createHandler(Activity activity, String platformName) {
        //先释放之前的Handler
        if (handler != null) {
            // Releasing here also drops the previous caller's listener, so that caller gets no
            // further events.
            release(handlerPlatform);
        }
        //创建新的Handler
        handler = ShareHandlerFactory.createHandler(activity, platformName, shareConfig);
        handlerPlatform = platformName;
    }

    private void release(String platformName) {
        // Clearing the listener first means events arriving after release are not forwarded.
        callback = null;
        if (handler != null) {
            handler.release();
            handler = null;
        }
        //释放之后需要将handler从工厂移除
        ShareHandlerFactory.removeHandler(platformName);
    }
}
