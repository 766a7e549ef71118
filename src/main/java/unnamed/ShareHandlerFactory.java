/*
 * Maps a platform name to a new handler and keeps it in a static map until removeHandler drops it,
 * so getHandler returns the current handler for that name. The forum handler is looked up by class
 * name at run time, and any failure there yields null.
 */
package unnamed;

import android.app.Activity;

import com.zenlanix.sharelib.core.ShareConfig;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建分享对应的PlatformHandler
 */
public class ShareHandlerFactory {
    /**
     * Keyed by platform name, it holds at most one handler per name: the latest one created.
     */
    private static Map<String, ShareHandler> handlers = new HashMap<>();

    /**
     * 创建对应的Handler
     */
    public static ShareHandler createHandler(Activity activity, String platformName, ShareConfig config) {
        ShareHandler shareHandler = null;
        // 不同渠道使用不同的逻辑处理
        switch (platformName) {
            case "weixin":
                shareHandler = new WeChatFriendShare(activity, config);
                break;

            // 微信朋友圈分享
            case "weixin_moment":
                shareHandler = new WeChatMomentShare(activity, config);
                break;

            case "qq":
                shareHandler = new QqShare(activity, config);
                break;
            case "qzone":
                shareHandler = new QzoneShare(activity, config);
                break;
            case "sina_weibo":
                shareHandler = new SinaWeiboShare(activity, config);
                break;
            case "copy_link":
                shareHandler = new CopyLinkShareHandler(activity, config);
                break;
            case "sms":
                shareHandler = new SmsShareHandler(activity, config);
                break;
            case "other":
                shareHandler = new OtherShareHandler(activity, config);
                break;
            case "ssj_bbs":
                shareHandler = createForumHandler(activity, config);
                break;

            default:
                //do nothing
                break;
        }
        // Unknown names are stored too, with the name mapped to null.
        handlers.put(platformName, shareHandler);
        return shareHandler;
    }

    /**
     * 移除无用的实例
     */
    public static void removeHandler(String platformName) {
        handlers.remove(platformName);
    }

    /**
     * 获取对应平台的处理类
     */
    public static ShareHandler getHandler(String platformName) {
        return handlers.get(platformName);
    }

    // 通过反射创建论坛分享的Handler
    private static ShareHandler createForumHandler(Activity activity, ShareConfig config) {
        ShareHandler shareHandler = null;
        try {
            Class<?> clazz = Class.forName("com.beltezo.biz.share.ForumShareHandler");
            Constructor<?> constructor = clazz.getConstructor(Activity.class, ShareConfig.class);
            // The class needs a public constructor taking Activity and ShareConfig. Any failure is
            // printed and null is returned, which ShareClient reports as "Can't create handler."
            shareHandler = (ShareHandler) constructor.newInstance(activity, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareHandler;
    }
}
