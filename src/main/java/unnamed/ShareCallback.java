/*
 * Adapts the string-based ShareListener events to three abstract callbacks typed by SharePlatform,
 * converting each platform code with fromCode, so an unrecognized code reaches subclasses as null.
 * It also lets every share through canShare and ignores start, authorization and user-info events.
 */
package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

public abstract class ShareCallback extends ShareListener {

    @Override
    public void onSuccess(String platform) {
        onShareSuccess(SharePlatform.fromCode(platform));
    }

    @Override
    public void onError(String platform, ShareException ex) {
        // The exception's error code and message are forwarded unchanged, and a null message is
        // passed on as null.
        onShareFailure(SharePlatform.fromCode(platform), ex.getErrorCode(), ex.getMessage());
    }

    @Override
    public void onCancel(String platform) {
        onShareCancel(SharePlatform.fromCode(platform));
    }

    @Override
    public boolean canShare(String platform, BaseShareContent content, ShareHandler handler) {
        return true;
    }

    @Override
    public void onShareStart(String platform, BaseShareContent content) {

    }

    @Override
    public void onAuthorized(String platform, String token) {

    }

    @Override
    public void onUserInfo(String platform, Map<String, Object> userInfo) {

    }

    public abstract void onShareSuccess(SharePlatform platform);

    public abstract void onShareFailure(SharePlatform platform, int errCode, String msg);

    public abstract void onShareCancel(SharePlatform platform);
}
