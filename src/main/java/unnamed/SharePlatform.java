/*
 * Enumerates the share targets with their wire code, display label and icon, and converts codes
 * back into constants. REGISTRY keeps every constant keyed by its code in declaration order, and
 * getAll copies it into a new list. fromCode separately accepts several spellings per platform.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum SharePlatform {
    WEIXIN_FRIEND("weixin", "微信", R.drawable.icon_weixin),
    WEIXIN_TIMELINE("weixin_moment", "朋友圈", R.drawable.icon_weixin_timeline),
    QQ("qq", "QQ", R.drawable.icon_qq),
    QZONE("qzone", "QQ空间", R.drawable.icon_qzone),
    SINA_WEIBO("sina_weibo", "新浪微博", R.drawable.icon_sinaweibo),
    SMS("sms", "短信", R.drawable.icon_send_sms),
    COPYLINK("copy_link", "复制链接", R.drawable.icon_copylink),
    BBS("ssj_bbs", "理财社区", R.drawable.icon_weixin),;

    /**
     * The LinkedHashMap's insertion order is what makes getAll return the platforms in the order
     * they are put below.
     */
    private static LinkedHashMap<String, SharePlatform> REGISTRY = new LinkedHashMap<String, SharePlatform>();

    static {
        REGISTRY.put(SharePlatform.WEIXIN_FRIEND.toString(), SharePlatform.WEIXIN_FRIEND);
        REGISTRY.put(SharePlatform.WEIXIN_TIMELINE.toString(), SharePlatform.WEIXIN_TIMELINE);
        REGISTRY.put(SharePlatform.QQ.toString(), SharePlatform.QQ);
        REGISTRY.put(SharePlatform.QZONE.toString(), SharePlatform.QZONE);
        REGISTRY.put(SharePlatform.SINA_WEIBO.toString(), SharePlatform.SINA_WEIBO);
        REGISTRY.put(SharePlatform.SMS.toString(), SharePlatform.SMS);
        REGISTRY.put(SharePlatform.COPYLINK.toString(), SharePlatform.COPYLINK);
        REGISTRY.put(SharePlatform.BBS.toString(), SharePlatform.BBS);
    }

    /**
     * 分享到平台标识
     */
    private final String code;
    /**
     * 分享平台描述
     */
    private final String label;
    /**
     * 分享平台图标
     */
    private final int iconRes;

    SharePlatform(String code, String label, int iconRes) {
        this.code = code;
        this.label = label;
        this.iconRes = iconRes;
    }

    public final String getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public static List<SharePlatform> getAll() {
        // Builds a new list on each call, so callers may modify it; it includes BBS along with the
        // other seven constants.
        List<SharePlatform> list = new ArrayList<SharePlatform>();
        for (Map.Entry<String, SharePlatform> entry : SharePlatform.REGISTRY.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Returns the code rather than the constant name, so REGISTRY keys and string comparisons
     * elsewhere use codes such as "weixin_moment".
     */
    public String toString() {
        return code;
    }

    public static SharePlatform fromCode(String code) {
        // Each platform accepts its own code plus an alias where one exists, e.g. "weibo" and
        // "sina_weibo" both give SINA_WEIBO. Any other value, including null and the BBS code
        // "ssj_bbs", returns null.
        SharePlatform target = null;
        if ("weixin_friend".equals(code) || "weixin".equals(code)) {
            target = SharePlatform.WEIXIN_FRIEND;
        } else if ("weixin_timeline".equals(code) || "weixin_moment".equals(code)) {
            target = SharePlatform.WEIXIN_TIMELINE;
        } else if ("qq".equals(code)) {
            target = SharePlatform.QQ;
        } else if ("qzone".equals(code)) {
            target = SharePlatform.QZONE;
        } else if ("weibo".equals(code) || "sina_weibo".equals(code)) {
            target = SharePlatform.SINA_WEIBO;
        } else if ("copylink".equals(code) || "copy_link".equals(code)) {
            target = SharePlatform.COPYLINK;
        } else if ("sms".equals(code)) {
            target = SharePlatform.SMS;
        }
        return target;
    }
}
