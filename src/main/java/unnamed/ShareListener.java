package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * 分享回调
 * The string-based listener the share handlers report to, keyed by platform name. Success, error
 * and cancel end a share; the other hooks default to "go ahead" or nothing.
 */
public abstract class ShareListener {

    /**
     * Asked before the share starts; false stops it with no further callback.
     */
    public boolean canShare(String platformName, BaseShareContent shareContent, ShareHandler handler) {
        return true;
    }

    public void onShareStart(String platformName, BaseShareContent shareContent) {

    }

    /**
     * A message that does not end the share, such as an image that could not be prepared.
     */
    public void onMessage(String platformName, String message) {

    }

    public abstract void onSuccess(String platformName);

    /**
     * A success that carries extra values (tokens, ids); by default a plain success.
     */
    public void onSuccess(String platformName, Map<String, Object> extra) {
        onSuccess(platformName);
    }

    public abstract void onError(String platformName, ShareException e);

    public abstract void onCancel(String platformName);

    public void onAuthorized(String platformName, String token) {

    }

    public void onUserInfo(String platformName, Map<String, Object> userInfo) {

    }

    /**
     * 授权成功, e.g. the WeChat auth code under "auth_code"; by default a success with extras.
     */
    public void onAuthSuccess(String platformName, Map<String, Object> extra) {
        onSuccess(platformName, extra);
    }
}
