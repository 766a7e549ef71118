/*
 * Shares text, images and web pages to QQ through the Tencent SDK. Text and web-page content are
 * checked first. sendBundle then packs the title, summary, target URL and at most one image key
 * into a Bundle and passes it to authorizeOnUi with the owning activity. Images go through
 * helper.prepareImage, and a reduced bundle is built in its callback. The authorize override hands
 * a bundle to Tencent.shareToQQ, and onActivityResult returns the SDK result to shareListener.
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

public class QqShare extends QqShareHandler {

    public QqShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected void authorize(Activity context, Tencent tencent, Bundle bundle, IUiListener listener) {
        tencent.shareToQQ(context, bundle, listener);
    }

    /*通过纯文本分享*/
    @Override
    protected void shareText(ShareContentText content) throws ShareException {
        // Text shares carry no image, so the bundle holds only req_type 1, title, summary and
        // targetUrl.
        checkContent(content);
        sendBundle(content, null);
    }

    /*图片分享*/
    @Override
    protected void shareImage(ShareContentImage content) throws ShareException {
        ShareImage image = content.getImage();
        // There are three routes. No image sends the text-style bundle with no image keys. An
        // image that is neither a file nor a URL is prepared first, as is a file or URL image.
        if (image == null) {
            sendBundle(content, null);
        } else if (!image.isFile() && !image.isUrl()) {
            shareLocalImage(image);
        } else {
            shareLocalImage(image);
        }
    }

    //发送信息
    private void sendBundle(BaseShareContent content, ShareImage image) throws ShareException {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", content.getTitle());
        bundle.putString("summary", content.getText());
        bundle.putString("targetUrl", content.getUrl());
        if (image != null) {
            // The URL check comes first, so an image that reports both URL and file gets only
            // imageUrl; an image that is neither adds no image key at all.
            if (image.isUrl()) {
                bundle.putString("imageUrl", image.getUrl());
            } else if (image.isFile()) {
                bundle.putString("imageLocalUrl", image.getFilePath());
            }
        }
        // getContext() is cast to Activity here, so the context this handler holds must be an
        // Activity.
        authorizeOnUi((Activity) getContext(), bundle);
    }

    private void shareLocalImage(final ShareImage image) throws ShareException {
        helper.prepareImage(image, new Runnable() {
            @Override
            public void run() {
                // This bundle is built inside the prepareImage callback, so it runs only when the
                // helper invokes the Runnable. It holds req_type 5 and, for a file image,
                // imageLocalUrl; the title and text are not sent.
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 5);
                if (image.isFile()){
                    bundle.putString("imageLocalUrl", image.getFilePath());
                }
                authorizeOnUi((Activity) getContext(), bundle);
            }
        });
    }

    /*网页分享*/
    @Override
    protected void shareWebPage(ShareContentWebPage content) throws ShareException {
        checkContent(content);
        ShareImage image = content.getImage();
        // Only resource images go through saveResourceImage; sendBundle itself adds an image key
        // just for URL or file images.
        if (image != null && image.isResource()) {
            helper.saveResourceImage(image);
        }
        sendBundle(content, image);
    }

    @Override
    public String getPlatformName() {
        return "qq";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is forwarded to the Tencent SDK with shareListener; other codes
        // reach only the superclass.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }
}
