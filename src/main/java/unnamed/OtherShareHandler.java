package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * 其他分享
 * Offers the text and link to any app through the system's share chooser. The chosen app gives no
 * result back.
 */
public class OtherShareHandler extends AbstractShareHandler {

    public OtherShareHandler(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    @Override
    protected void initSdk() throws ShareSetupException {
        //ignore
    }

    @Override
    protected void checkEnvironment() throws ShareException {
        //ignore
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

    private void send(BaseShareContent shareContent) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shareContent.getText())) {
            sb.append(shareContent.getText());
        }
        if (!TextUtils.isEmpty(shareContent.getUrl())) {
            sb.append(' ').append(shareContent.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString().trim());
        getContext().startActivity(Intent.createChooser(intent, shareContent.getTitle()));
    }

    @Override
    public String getPlatformName() {
        return "other";
    }
}
