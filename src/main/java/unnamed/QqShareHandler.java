/*
 * Base for QQ-based share handlers built on the Tencent SDK. share only prepares and then opens
 * QQCallbackActivity. The deferred checkEnvironment and dispatch run later in retryShare, which
 * turns errors into listener calls instead of exceptions. initSdk reads the app id from
 * PlatformDevInfoRegistry, and checkEnvironment creates one Tencent instance shared by all
 * instances. Subclasses post their SDK call through authorizeOnUi with shareListener, while login
 * uses authListener, whose result arrives through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.ui.QQCallbackActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QQ分享处理的基类
 */
public abstract class QqShareHandler extends AbstractShareHandler {
    /**
     * Static, so all QQ handlers share it. release sets it to null for all of them, and the next
     * checkEnvironment builds a new one.
     */
    private static Tencent tencent;
    private String appId;

    /**
     * Maps each SDK share outcome onto the listener, using the platform name of the concrete
     * subclass.
     */
    protected final IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (getCallback() != null) {
                getCallback().onSuccess(getPlatformName());
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (getCallback() != null) {
                getCallback().onError(getPlatformName(), new ShareException(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getCallback() != null) {
                getCallback().onCancel(getPlatformName());
            }
        }
    };

    private final IUiListener authListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            // A null response is reported as an error instead of reaching the cast below.
            if (response == null) {
                if (getCallback() != null) {
                    getCallback().onError(getPlatformName(), new ShareException("onComplete response=null"));
                }
                return;
            }

            // Expects the SDK to deliver a JSONObject; any other type fails here with
            // ClassCastException.
            JSONObject jsonResponse = (JSONObject) response;
            saveToken(jsonResponse);

            if (getCallback() != null) {
                Map<String, Object> extra = new HashMap<String, Object>();
                // Read back from the SDK after saveToken, so the listener gets the values just
                // stored.
                extra.put("open_id", tencent.getOpenId());
                extra.put("access_token", tencent.getAccessToken());
                extra.put("qq_token_obj", tencent.getQQToken());
                getCallback().onSuccess(getPlatformName(), extra);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (getCallback() != null) {
                getCallback().onError(getPlatformName(), new ShareException(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getCallback() != null) {
                getCallback().onCancel(getPlatformName());
            }
        }
    };

    public QqShareHandler(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    @Override
    public void share(BaseShareContent shareContent, ShareListener callback) throws ShareException {
        // Content and listener are stored here so retryShare can dispatch them later.
        prepare(shareContent, callback);
        // 通过 QQCallbackActivity 中转
        Intent intent = new Intent(getContext(), QQCallbackActivity.class);
        // The extras tell the launched screen which platform and action it serves. The context
        // must be an Activity for the cast below.
        intent.putExtra("type", getPlatformName());
        intent.putExtra("action", 0);
        getContext().startActivity(intent);
        // 不显示切换动画
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * 对外提供的接口
     */
    public void retryShare() {
        try {
            // Runs checkEnvironment and the type dispatch on the content saved by prepare.
            super.dispatch(shareContent);
        } catch (ShareException e) {
            if (getCallback() != null) {
                getCallback().onError(getPlatformName(), e);
            }
        }
    }

    @Override
    protected void initSdk() throws ShareSetupException {
        // The app id is looked up only once per instance and kept for later shares.
        if (TextUtils.isEmpty(appId)) {
            PlatformDevInfoRegistry.DevInfo devInfo = PlatformDevInfoRegistry.getDevInfo("qq");
            if (devInfo == null) {
                throw new ShareSetupException("Please set QQ platform dev info.");
            }
            appId = devInfo.appId;
            if (TextUtils.isEmpty(appId)) {
                throw new ShareSetupException("QQ appId is unavailable");
            }
        }
    }

    @Override
    protected void checkEnvironment() throws ShareException {
        if (tencent == null) {
            // Built from the application context, so the shared SDK instance does not reference
            // the Activity.
            tencent = Tencent.createInstance(appId, getContext().getApplicationContext());
        }
    }

    public void login() {
        try {
            // Logs out before logging in. Any exception, including a null tencent before
            // checkEnvironment has run, becomes a generic authorization error.
            tencent.logout(getContext());
            tencent.login(((Activity) getContext()), "all", authListener);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onError(getPlatformName(), new ShareException("QQ授权失败."));
            }
        }

    }

    private void saveToken(JSONObject values) {
        try {
            // A missing field stops the save at that point and is ignored. The token is set only
            // when access_token and expires_in are both present, and the open id only when all
            // three are.
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            tencent.setAccessToken(token, expires);
            tencent.setOpenId(openId);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 由子类实现具体操作
     */
    protected abstract void authorize(Activity activity, Tencent tencent, Bundle params, IUiListener listener);

    protected void authorizeOnUi(final Activity activity, final Bundle params) {
        // Posted to the main-thread handler so subclasses can call the SDK from any thread.
        // shareListener is passed so the outcome reaches the share callbacks, not the login ones.
        MainThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                authorize(activity, tencent, params, shareListener);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Hands the login result to the SDK, which reports it through authListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        }
    }

    @Override
    public void release() {
        super.release();
        // Affects every QQ handler because the field is static.
        tencent = null;
    }
}
