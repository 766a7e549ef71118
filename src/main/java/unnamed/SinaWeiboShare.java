package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * 新浪微博分享
 * The Weibo SDK is not part of the app, so the text and link are handed to the Weibo app by a
 * plain send intent; an image share sends its text and link the same way. Without the Weibo app
 * the share ends in an error. Like SMS, the Weibo app gives no result back.
 */
public class SinaWeiboShare extends AbstractShareHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public SinaWeiboShare(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    @Override
    protected void initSdk() throws ShareSetupException {
        //ignore
    }

    @Override
    protected void checkEnvironment() throws ShareException {
        try {
            getContext().getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ShareHandlerException(getContext().getString(R.string.share_sdk_not_install_weibo));
        }
    }

    @Override
    protected void shareText(ShareContentText shareContentText) throws ShareException {
        send(shareContentText);
    }

    @Override
    protected void shareImage(ShareContentImage shareContentImage) throws ShareException {
        send(shareContentImage);
    }

    @Override
    protected void shareWebPage(ShareContentWebPage shareContentWebPage) throws ShareException {
        send(shareContentWebPage);
    }

    private void send(BaseShareContent shareContent) throws ShareException {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shareContent.getText())) {
            sb.append(shareContent.getText());
        }
        if (!TextUtils.isEmpty(shareContent.getUrl())) {
            sb.append(' ').append(shareContent.getUrl());
        }
        if (sb.toString().trim().length() == 0) {
            throw new ShareContentException("share content is null");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString().trim());
        intent.setPackage(WEIBO_PACKAGE);
        getContext().startActivity(intent);
    }

    @Override
    public String getPlatformName() {
        return "sina_weibo";
    }
}
