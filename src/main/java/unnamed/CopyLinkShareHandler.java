/*
 * Share handler that copies the content's URL to the system clipboard, or its text when the URL is
 * empty, whatever the content type. It needs no SDK setup or environment check. The result goes
 * straight to the listener: success, or an error with a string-resource message when there is
 * nothing to copy.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * 得到分享的链接地址
 */
public class CopyLinkShareHandler extends AbstractShareHandler {

    public CopyLinkShareHandler(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    @Override
    protected void initSdk() {
        //ignore
    }

    @Override
    protected void checkEnvironment() throws ShareException {
        //ignore
    }

    @Override
    public String getPlatformName() {
        // Matches the factory key that creates this handler and the name passed to the listener.
        return "copy_link";
    }

    @Override
    protected void shareText(ShareContentText shareContentText) throws ShareException {
        copyToClipboard(shareContentText);
    }

    @Override
    protected void shareImage(ShareContentImage shareContentImage) throws ShareException {
        copyToClipboard(shareContentImage);
    }

    @Override
    protected void shareWebPage(ShareContentWebPage shareContentWebPage) throws ShareException {
        copyToClipboard(shareContentWebPage);
    }

    /**
     * 复制链接，没有链接时复制文本
     */
    private void copyToClipboard(BaseShareContent shareContent) {
        // This initial value is always overwritten by one of the branches below.
        boolean copySucceed = true;
        if (shareContent != null) {
            String toCopyLink = shareContent.getUrl();
            // Example: an empty url with text "abc" copies "abc"; url "x" copies "x" and ignores
            // the text; both empty gives an error.
            if (TextUtils.isEmpty(toCopyLink)) {
                String toToCopyText = shareContent.getText();
                if (!TextUtils.isEmpty(toToCopyText)) {
                    toCopyLink = toToCopyText;
                }
            }

            if (!TextUtils.isEmpty(toCopyLink)) {
                // Uses the context held by the base class, so this must run before release clears
                // it.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(toCopyLink);
                copySucceed = true;
            } else {
                copySucceed = false;
            }

        } else {
            copySucceed = false;
        }

        if (copySucceed) {
            if (getCallback() != null) {
                // When called from ShareClient, the listener is its proxy, and reporting success
                // there also releases this handler.
                getCallback().onSuccess(getPlatformName());
            }
        } else {
            if (getCallback() != null) {
                getCallback().onError("copy_link", new ShareException(getContext().getString(R.string.share_sdk_copy_error)));
            }
        }
    }
}
