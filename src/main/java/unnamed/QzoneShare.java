/*
 * Shares to QZone through the Tencent SDK and picks between two SDK calls using the publish field.
 * Each share entry point sets publish before its bundle reaches authorizeOnUi, and the authorize
 * override reads it to call publishToQzone or shareToQzone. Text and web-page shares build a
 * bundle with title, summary, target URL and an image list. Image shares wait on
 * helper.prepareImage and send a bundle of local file paths.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QzoneShare extends QqShareHandler {

    /**
     * Shared between the share methods and authorize: true routes to publishToQzone, false to
     * shareToQzone. It is set on each share and never reset, so it must still hold the right value
     * when the bundle is sent.
     */
    private boolean publish;

    public QzoneShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected void shareText(ShareContentText content) throws ShareException {
        publish = false;
        sendBundle(content,null);
    }

    @Override
    protected void authorize(Activity context, Tencent tencent, Bundle bundle, IUiListener listener) {
        if (publish) {
            tencent.publishToQzone(context, bundle, listener);
        } else {
            tencent.shareToQzone(context, bundle, listener);
        }
    }

    private void sendBundle(BaseShareContent content, ShareImage image) throws ShareException {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", content.getTitle());
        bundle.putString("summary", content.getText());
        bundle.putString("targetUrl", content.getUrl());
        // imageUrl is always stored as a list. The list is empty when there is no image or when
        // the image is neither URL nor file; a URL takes precedence over a file path.
        ArrayList<String> imageList = new ArrayList<>();
        if (image != null) {
            if (image.isUrl()) {
                imageList.add(image.getUrl());
            } else if (image.isFile()) {
                imageList.add(image.getFilePath());
            }
        }
        bundle.putStringArrayList("imageUrl", imageList);


        authorizeOnUi((Activity) getContext(), bundle);
    }

    @Override
    protected void shareImage(final ShareContentImage image) throws ShareException {
        // QZone 发表
        publish = true;
        // publish is set before prepareImage, and the callback reads it later through authorize,
        // so another share started in between changes which SDK call is used.
        final ShareImage imageData = image.getImage();

        helper.prepareImage(imageData, new Runnable() {
            @Override
            public void run() {
                sendImage(image,imageData);
            }
        });
    }

    private void sendImage(ShareContentImage content, ShareImage image) {
        ArrayList<String> imageList = new ArrayList<>();
        // Only file images are listed; any other image leaves the list empty, and this bundle
        // carries no title or text.
        if (image != null && image.isFile()) {
            imageList.add(image.getFilePath());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putStringArrayList("imageUrl", imageList);
        authorizeOnUi((Activity) getContext(), bundle);
    }

    @Override
    protected void shareWebPage(ShareContentWebPage content) throws ShareException {
        // QZone 分享
        publish = false;
        sendBundle(content, content.getImage());
    }

    @Override
    public String getPlatformName() {
        return "qzone";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10104 goes to the Tencent SDK with shareListener.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }
}
