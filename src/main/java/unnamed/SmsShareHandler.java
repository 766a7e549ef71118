/*
 * Shares through the device's SMS app. checkEnvironment builds a smsto: SENDTO intent and checks
 * that some app can handle it. Every content type then goes to sendViaSms, which fills in the
 * message body and starts that intent for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * 短信分享
 */
public class SmsShareHandler extends AbstractShareHandler {

    /**
     * Built in checkEnvironment, which dispatch runs before any share method, so sendViaSms finds
     * it set.
     */
    private Intent smsIntent;

    public SmsShareHandler(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    @Override
    protected void initSdk() throws ShareSetupException {
        //ignore
    }

    @Override
    protected void checkEnvironment() throws ShareException {
        Uri smsToUri = Uri.parse("smsto:");
        smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        try {
            // When no app can handle the intent, the error goes to the listener but nothing is
            // thrown, so dispatch still goes on to sendViaSms.
            if (smsIntent.resolveActivity(getContext().getPackageManager()) == null) {
                if (getCallback() != null) {
                    getCallback().onError("sms", new ShareException(getContext().getString(R.string.share_sdk_not_support_sms)));
                }
            }
        } catch (Exception e) {
            if (getCallback() != null) {
                // A null context cannot read a string resource, so the exception text is used
                // instead.
                getCallback().onError("sms", new ShareException(getContext() == null
                        ? String.valueOf(e) : getContext().getString(R.string.share_sdk_context_null)));
            }
        }
    }

    @Override
    public String getPlatformName() {
        return "sms";
    }

    @Override
    protected void shareText(ShareContentText shareContentText) throws ShareException {
        sendViaSms(shareContentText);
    }

    @Override
    protected void shareImage(ShareContentImage shareContentImage) throws ShareException {
        sendViaSms(shareContentImage);
    }

    @Override
    protected void shareWebPage(ShareContentWebPage shareContentWebPage) throws ShareException {
        sendViaSms(shareContentWebPage);
    }

    private void sendViaSms(BaseShareContent shareContent) {
        try {
            // Text and URL are joined with no separator: text "abc" and URL "def" give the body
            // "abcdef", and either part may be empty.
            StringBuilder sb = new StringBuilder();
            String text = shareContent.getText();
            if (!TextUtils.isEmpty(text)) {
                sb.append(text);
            }

            String shareContentUrl = shareContent.getUrl();
            if (!TextUtils.isEmpty(shareContentUrl)) {
                sb.append(shareContentUrl);
            }
            smsIntent.putExtra("sms_body", sb.toString());
            // The body and an empty recipient are passed as intent extras.
            smsIntent.putExtra("address", "");
            ((Activity) getContext()).startActivityForResult(smsIntent, 10086);
        } catch (Exception e) {
            // Failures are only printed; this method sends the listener no success or error.
            e.printStackTrace();
        }
    }
}
