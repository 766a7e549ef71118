/*
 * Turns share requests into either a platform-picker panel or a direct share. The panel methods
 * hand ShareLauncher a list from getShareTargets. Once a platform is picked, they route to
 * shareWebPageTo or shareImageTo, which fill in defaults and call ShareLauncher.launch.
 * shareByChannel chooses among these paths from ShareParams. A null callback is replaced by one
 * shared DefaultShareCallback, whose success path can start ShareUpdateChecker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    public static final String SHARE_IMAGE_PATH = StoragePaths.tmpDir + ".share_to_qq_tmp.jpg";
    /**
     * Read by ShareUpdateChecker; setting it to false stops the post-share check from being
     * started.
     */
    public static boolean enableUpdateCheck = true;
    private Context context;
    /**
     * One static instance is shared by every ShareManager and used whenever a caller passes a null
     * callback.
     */
    private static ShareCallback defaultCallback = new DefaultShareCallback();

    public ShareManager(Context context) {
        this.context = context;
    }

    /**
     * 通过分享面板分享
     */
    public void share(final ShareParams params, final ShareCallback callback) {
        // Always offers the standard option "1" list. Picking WEIXIN_FRIEND sends a mini-program
        // share, and any other platform sends a web-page share.
        ShareLauncher.getInstance().showShareDialog(context, new ShareDialog.OnShareTargetListener() {
            @Override
            public void onTargetSelected(SharePlatform target) {
                try {
                    if (target.equals(SharePlatform.WEIXIN_FRIEND)) {
                        WxMiniProgramHelper.shareMiniProgram(context, params.getTitle(), params.getContent(), params.getUrl(),
                                params.getImageUrl(), "", params.getMiniProgramUserName(), params.getMiniProgramPath(),
                                params.getMiniProgramType(), callback);
                    } else {
                        shareWebPageTo(params.toWebPageContent(), target, callback);
                    }
                } catch (Exception ex) {
                    // Any exception from building or starting the share is only logged by its
                    // message and is not rethrown.
                    LogHelper.debug(ex.getMessage());
                }
            }
        }, getShareTargets("1"), "分享到");
    }

    /**
     * 原生模式分享 - 网页
     */
    public void shareWebPage(final ShareContentWebPage shareContent, final String moreSharePlatform,
                             final ShareCallback callback) {
        ShareLauncher.getInstance().showShareDialog(context, new ShareDialog.OnShareTargetListener() {
            @Override
            public void onTargetSelected(SharePlatform target) {
                shareWebPageTo(shareContent, target, callback);
            }
        }, getShareTargets(moreSharePlatform), "分享到");
    }

    /**
     * 原生模式分享 - 图片
     */
    public void shareImage(final ShareContentImage shareContent, final String moreSharePlatform,
                           final ShareCallback callback) {
        ShareLauncher.getInstance().showShareDialog(context, new ShareDialog.OnShareTargetListener() {
            @Override
            public void onTargetSelected(SharePlatform target) {
                shareImageTo(shareContent, target, callback);
            }
        }, getShareTargets(moreSharePlatform), "分享到");
    }

    /**
     * 原生模式分享 - 图片
     */
    public void shareImageTo(ShareContentImage shareContent, final SharePlatform target,
                             final ShareCallback callback) {
        // The image's thumbUrl is overwritten with the share signature text, the same way
        // shareWebPageTo does.
        shareContent.setThumbUrl(" (分享自 @示例应用)");
        ShareLauncher.getInstance().launch(context, shareContent, target.getCode(),
                                           callback == null ? getDefaultCallback() : callback);
    }

    /**
     * 原生模式分享 - 网页
     */
    public void shareWebPageTo(ShareContentWebPage shareContent, final SharePlatform target,
                               final ShareCallback callback) {
        String url = shareContent.getUrl();
        // Tracking parameters are appended only when a URL is present; an empty URL is left as is.
        if (!TextUtils.isEmpty(url)) {
            shareContent.setUrl(appendShareParams(target, url));
        }
        if (null == shareContent.getImage()) {
            // toString() returns the code, so this compares codes of the same enum. The two WEIXIN
            // targets get the bundled app icon as a bitmap, and if decoding returns null the
            // content stays without an image.
            if (target.toString().equals(SharePlatform.WEIXIN_FRIEND.getCode()) ||
                    target.toString().equals(SharePlatform.WEIXIN_TIMELINE.getCode())) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                             R.drawable.app_ico);
                if (null != bitmap) {
                    shareContent.setImage(new ShareImage(bitmap));
                }
            } else {
                // Every other platform gets a remote icon referenced by URL.
                String iconUrl = "http://app.example/draw/imgs/appbar_icon.png";
                shareContent.setImage(new ShareImage(iconUrl));
            }
        }

        // 追加分享签名
        shareContent.setThumbUrl(" (分享自 @示例应用)");

        ShareLauncher.getInstance().launch(context, shareContent, target.getCode(),
                                           callback == null ? getDefaultCallback() : callback);
    }

    public void shareByChannel(ShareParams params, ShareCallback callback) {
        // A platformTitle of "photo" selects the image path; any other value goes to the web-page
        // path.
        if (StringUtils.nullSafeEquals("photo", params.getPlatformTitle())) {
            // When needsImageFile() is true, the request is rejected with a toast and nothing is
            // shared.
            if (params.needsImageFile()) {// 校验
                ToastUtils.showToast("参数错误");
            } else {
                // A null channel opens the panel, using getMiniProgramId() as the panel option; a
                // set channel shares to that platform directly.
                if (params.getChannel() == null) {
                    shareImage(params.toImageContent(), params.getMiniProgramId(), callback);
                } else {
                    shareImageTo(params.toImageContent(), params.getChannel(), callback);
                }
            }
        } else {
            if (params.getChannel() == null) {
                // Mini-program requests go through share(), which ignores getMiniProgramId() and
                // always offers the standard list.
                if (params.isMiniProgram()) {// 微信小程序
                    share(params, callback);
                } else {
                    shareWebPage(params.toWebPageContent(), params.getMiniProgramId(), callback);
                }
            } else {
                // A direct mini-program share happens only for WEIXIN_FRIEND; other channels get a
                // web page even when isMiniProgram() is true.
                if (SharePlatform.WEIXIN_FRIEND.equals(params.getChannel())
                        && params.isMiniProgram()) {
                    WxMiniProgramHelper.shareMiniProgram(context, params.getTitle(), params.getContent(),
                                                         params.getUrl(), params.getImageUrl(), "",
                                                         params.getMiniProgramUserName(), params.getMiniProgramPath(),
                                                         params.getMiniProgramType(), callback);
                } else {
                    shareWebPageTo(params.toWebPageContent(), params.getChannel(), callback);
                }
            }
        }
    }

    /**
     * 添加分享参数
     */
    private String appendShareParams(SharePlatform shareTarget, String url) {
        // The appended text starts with '&'. For QQ it ends in
        // "&source_client_from=Android&share_target=qq". A platform with no name in
        // getShareTargetName, such as BBS, produces "share_target=null" through string
        // concatenation.
        return UrlUtil.appendQuery(url, "&source_client_version=" + AppVersion.getVersionName2() + "&source_client_from=Android&share_target=" + getShareTargetName(shareTarget));
    }

    public static ShareCallback getDefaultCallback() {
        return defaultCallback;
    }

    /**
     * 分享平台在 share_target 参数中的取值
     */
    private String getShareTargetName(final SharePlatform platform) {
        // The share_target value differs from the platform code for WEIXIN_TIMELINE, SMS and
        // COPYLINK and matches it for the rest; BBS has no case and yields null.
        String value = null;
        switch (platform) {
            case WEIXIN_FRIEND:
                value = "weixin";
                break;
            case WEIXIN_TIMELINE:
                value = "pyq";
                break;
            case QQ:
                value = "qq";
                break;
            case QZONE:
                value = "qzone";
                break;
            case SINA_WEIBO:
                value = "sina_weibo";
                break;
            case SMS:
                value = "message";
                break;
            case COPYLINK:
                value = "link";
                break;
        }
        return value;
    }

    private static List<SharePlatform> getShareTargets(String option) {
        // A null or empty option means "1". Any unknown value falls to default, which builds the
        // same seven-platform list as "1".
        if (TextUtils.isEmpty(option)) {
            option = "1";
        }
        // A fresh list is returned on each call, so the dialog can keep it without affecting later
        // calls.
        List<SharePlatform> shareTypes = new ArrayList<>();
        switch (option) {
            case "1":
                // 标准分享
                shareTypes.add(SharePlatform.WEIXIN_FRIEND);
                shareTypes.add(SharePlatform.WEIXIN_TIMELINE);
                shareTypes.add(SharePlatform.SINA_WEIBO);
                shareTypes.add(SharePlatform.QQ);
                shareTypes.add(SharePlatform.QZONE);
                shareTypes.add(SharePlatform.SMS);
                shareTypes.add(SharePlatform.COPYLINK);
                break;
            // Option "2" keeps the first five platforms and drops SMS and COPYLINK, so with no
            // network every entry here is refused by ShareLauncher.launch.
            case "2":
                // 标准分享 ，无短信，复制链接
                shareTypes.add(SharePlatform.WEIXIN_FRIEND);
                shareTypes.add(SharePlatform.WEIXIN_TIMELINE);
                shareTypes.add(SharePlatform.SINA_WEIBO);
                shareTypes.add(SharePlatform.QQ);
                shareTypes.add(SharePlatform.QZONE);
                break;
            case "3":
                // 朋友圈 ，新浪，QQ空间
                shareTypes.add(SharePlatform.WEIXIN_TIMELINE);
                shareTypes.add(SharePlatform.SINA_WEIBO);
                shareTypes.add(SharePlatform.QZONE);
                break;
            default:
                // 标准分享
                shareTypes.add(SharePlatform.WEIXIN_FRIEND);
                shareTypes.add(SharePlatform.WEIXIN_TIMELINE);
                shareTypes.add(SharePlatform.SINA_WEIBO);
                shareTypes.add(SharePlatform.QQ);
                shareTypes.add(SharePlatform.QZONE);
                shareTypes.add(SharePlatform.SMS);
                shareTypes.add(SharePlatform.COPYLINK);
                break;
        }
        return shareTypes;
    }

    public static class DefaultShareCallback extends ShareCallback {
        @Override
        public void onShareSuccess(SharePlatform platform) {
            // COPYLINK and SMS only get a toast. Every other platform, including a null one from
            // an unknown code, starts ShareUpdateChecker.checkForumUpdate().
            if (platform == SharePlatform.COPYLINK) {
                ToastUtils.showToast("复制链接成功");
            } else if (platform == SharePlatform.SMS) {
                ToastUtils.showToast("短信分享成功");
            } else {
                ShareUpdateChecker.checkForumUpdate();
            }
        }

        @Override
        public void onShareFailure(SharePlatform platform, int errorCode, String msg) {
            // An empty or null error message falls back to a generic failure toast.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast("分享失败");
            } else {
                ToastUtils.showToast(msg);
            }
        }

        @Override
        public void onShareCancel(SharePlatform platform) {
            ToastUtils.showToast("分享取消");
        }
    }

}
