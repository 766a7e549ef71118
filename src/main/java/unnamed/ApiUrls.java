/*
 * Holds the server URLs the app calls as volatile static strings in ServerUrls, each built from
 * one of two bases: the forum base baseUrl or the CMS base cmsBaseUrl. In dev or debug channels,
 * per ChannelUtils.isDevOrDebug, each base comes from a saved test address in AppPreferences when
 * URLUtil.isNetworkUrl accepts it, and otherwise from UrlConfig.bbsUrl. Release channels use
 * bbsUrl directly. The static block of ServerUrls runs setBaseUrl and setCmsBaseUrl once to fill
 * the derived fields. Calling either method later switches every URL built on that base.
 */
package unnamed;

import android.webkit.URLUtil;

/**
 * 维护所有的URL的常量类。
 */
public final class ApiUrls {

    /**
     * 调试模式下允许使用测试地址
     */
    private static final boolean isTestEnv = ChannelUtils.isDevOrDebug();

    /**
     * 调试可切换的域名
     * 
     */
    public static final class ServerUrls {

        /**
         * Field initializers run before the static block at the end of ServerUrls, so the block
         * sees this value. In a test channel, a saved address T that passes isNetworkUrl gives
         * baseUrl T. An empty saved value fails the check and gives UrlConfig.bbsUrl.
         */
        public static volatile String baseUrl = isTestEnv ? !URLUtil.isNetworkUrl(AppPreferences.getTestForumUrl()) ? UrlConfig.bbsUrl : AppPreferences
                .getTestForumUrl() : UrlConfig.bbsUrl;

        /**
         * Every field in this group has no initializer and is assigned by setBaseUrl, which the
         * static block runs, so none of them is null once the class is initialized.
         */
        public static volatile String fenritraBase;

        public static volatile String v2Base;
        public static volatile String noContentUrl;
        public static volatile String dailyUrl;
        public static volatile String detailUrl;
        public static volatile String forumNoFidUrl;
        public static volatile String forumUrl;
        public static volatile String updateCreditUrl;
        public static volatile String zenlanixApiUrl;
        public static volatile String discoveryUrl;
        public static volatile String cookieApiUrl;
        public static volatile String ucenterApiUrl;
        public static volatile String fenritraStartupUrl;
        public static volatile String startupApiUrl;
        public static volatile String avatarUrl;
        public static volatile String editNicknameUrl;
        public static volatile String syncRegisterUrl;
        public static volatile String todayFocusUrl;
        public static volatile String recommendUrl;
        public static volatile String wikiUrl;
        public static volatile String subscribeApiUrl;
        public static volatile String specialUrl;
        public static volatile String favorableUrl;
        public static volatile String h5Url;

        /**
         * cms基础URL
         */
        public static volatile String cmsBaseUrl = isTestEnv ? !URLUtil.isNetworkUrl(AppPreferences.getTestCmsApiUrl()) ? UrlConfig.bbsUrl + "cms/" : AppPreferences
                .getTestCmsApiUrl() : UrlConfig.bbsUrl + "cms/";

        /**
         * apiBase and the CMS fields after it are assigned by setCmsBaseUrl, which the static
         * block also runs.
         */
        public static volatile String apiBase;
        /**
         * 头条URL
         */
        public static volatile String toutiaoBase;

        public static volatile String privilegeNearbyUrl;
        public static volatile String nearbyUrl;

        public static volatile String onoffMsgUrl;
        public static volatile String onoffMsgRebirthUrl;

        public static volatile String advertisementUrl;

        public static volatile String calendarBenefitListUrl;
        public static volatile String calendarBenefitTypeUrl;

        public static volatile String nearbySellerUrl;

        public static volatile String privilegeAdUrl;
        public static volatile String privilegeBuyListUrl;
        public static volatile String privilegeListUrl;

        public static volatile String onlineListUrl;

        /**
         * 最新的新闻列表
         */
        public static volatile String newestUrl;
        /**
         * 分类列表
         */
        public static volatile String categoryUrl;
        /**
         * 头条名人Folder
         */
        public static volatile String celebrityBase;
        /**
         * 头条订阅
         */
        public static volatile String subscribeAddUrl;
        /**
         * 头条取消订阅
         */
        public static volatile String subscribeDeleteUrl;
        /**
         * 头条名人列表
         */
        public static volatile String celebrityListUrl;
        /**
         * 名人圈
         */
        public static volatile String celebrityCircleUrl;
        /**
         * cms accessToken
         */
        public static volatile String accessTokenUrl;

        /**
         * 切换URL测试、正式地址
         */
        public static synchronized void setBaseUrl(String baseUrl) {
            // baseUrl must end with "/", because every derived URL appends a relative path
            // directly. For example, base B gives fenritraBase B + "fenritra/" and dailyUrl B +
            // "fenritra/kn_daily.php".
            ServerUrls.baseUrl = baseUrl;
            // fenritraBase and v2Base are assigned first because the lines below read them.
            ServerUrls.fenritraBase = ServerUrls.baseUrl + "fenritra/";
            // v2Base sits beside fenritraBase, not under it. Base B gives B + "v2/fenritra/", and
            // todayFocusUrl below builds on it.
            ServerUrls.v2Base = ServerUrls.baseUrl + "v2/fenritra/";
            ServerUrls.dailyUrl = ServerUrls.fenritraBase + "kn_daily.php";
            // Ends in "tid=" so callers append a thread id. forumUrl and forumNoFidUrl likewise
            // end in "fid=" and expect a forum id appended.
            ServerUrls.detailUrl = ServerUrls.fenritraBase + "detail.php?tid=";
            ServerUrls.forumUrl = ServerUrls.fenritraBase + "forum.php?ishead=1&fid=";
            ServerUrls.forumNoFidUrl = ServerUrls.fenritraBase + "forum.php?&fid=";
            ServerUrls.discoveryUrl = ServerUrls.fenritraBase + "discovery.php";
            // The bare baseUrl here is the parameter, which equals the field just assigned, so
            // reading either gives the same text.
            ServerUrls.zenlanixApiUrl = baseUrl + "api/zenlanix/api.php";
            ServerUrls.updateCreditUrl = baseUrl + "fenritra/api/update_credit.php";
            // The bare fenritraBase is the static field set above, already holding the new base
            // plus "fenritra/".
            ServerUrls.ucenterApiUrl = fenritraBase + "api/u_center_api.php";
            ServerUrls.noContentUrl = fenritraBase + "template/error/nocontent.html";
            ServerUrls.startupApiUrl = fenritraBase + "api/api_startup.php";
            ServerUrls.editNicknameUrl = fenritraBase + "api/api_editnickname.php";
            ServerUrls.syncRegisterUrl = fenritraBase + "api/api_syncregister.php";
            ServerUrls.avatarUrl = baseUrl + "uc_server/avatar.php";
            ServerUrls.todayFocusUrl = v2Base + "api/api_todayfocus.php";
            ServerUrls.recommendUrl = fenritraBase + "?func=recommend";
            ServerUrls.wikiUrl = fenritraBase + "?mod=wiki";
            ServerUrls.cookieApiUrl = fenritraBase + "api/cookie.php";
            ServerUrls.subscribeApiUrl = fenritraBase + "api/api_subscibe.php";
            ServerUrls.specialUrl = fenritraBase + "special.php?id=2";
            ServerUrls.favorableUrl = fenritraBase + "?mod=favorable&func=fleece&date=latest&directId=1";
            // Produces the same text as startupApiUrl, because fenritraBase is baseUrl +
            // "fenritra/".
            ServerUrls.fenritraStartupUrl = baseUrl + "fenritra/api/api_startup.php";
            // The h5 path is chosen by UrlConfig.isTestServer, independent of which base was
            // passed. Base B gives B + "h5/dev/index.html#/" on a test server and B +
            // "h5/community/index.html#/" otherwise.
            ServerUrls.h5Url = baseUrl + (UrlConfig.isTestServer ? "h5/dev/index.html#/" : "h5/community/index.html#/");
        }

        /**
         * The CMS base also needs a trailing "/". apiBase and then toutiaoBase are set first
         * because every later line appends to them. For example, base C gives toutiaoBase C +
         * "api/cardniutoutiao/".
         */
        public static void setCmsBaseUrl(String cmsBaseUrl) {
            ServerUrls.cmsBaseUrl = cmsBaseUrl;
            ServerUrls.apiBase = ServerUrls.cmsBaseUrl + "api/";
            ServerUrls.toutiaoBase = ServerUrls.apiBase + "cardniutoutiao/";

            ServerUrls.onoffMsgUrl = apiBase + "fenritra/onoff/msg";
            ServerUrls.onoffMsgRebirthUrl = apiBase + "fenritra/onoff/msgRebirth";

            ServerUrls.calendarBenefitTypeUrl = toutiaoBase + "calendarbenefit/getType";

            ServerUrls.onlineListUrl = toutiaoBase + "privilege/getOnlineList";
            ServerUrls.nearbyUrl = toutiaoBase + "calendarbenefit/nearby";
            ServerUrls.advertisementUrl = toutiaoBase + "advertisement/benefit";
            ServerUrls.calendarBenefitListUrl = toutiaoBase + "calendarbenefit/getList";
            ServerUrls.nearbySellerUrl = toutiaoBase + "calendarbenefit/nearbySeller";
            ServerUrls.privilegeListUrl = toutiaoBase + "privilege/getList";
            ServerUrls.privilegeAdUrl = toutiaoBase + "privilege/getAd";
            ServerUrls.privilegeBuyListUrl = toutiaoBase + "privilege/getBuyList";
            ServerUrls.privilegeNearbyUrl = toutiaoBase + "privilege/getNearby";
            ServerUrls.newestUrl = toutiaoBase + "Newest";
            ServerUrls.categoryUrl = toutiaoBase + "category";
            // celebrityBase has to be set before the two subscribe URLs that append to it. Base C
            // gives subscribeAddUrl C + "api/cardniutoutiao/celebrity/subscribe/add".
            ServerUrls.celebrityBase = toutiaoBase + "celebrity/";
            ServerUrls.subscribeAddUrl = celebrityBase + "subscribe/add";
            ServerUrls.subscribeDeleteUrl = celebrityBase + "subscribe/delete";
            ServerUrls.celebrityListUrl = toutiaoBase + "celebrityList/";
            ServerUrls.celebrityCircleUrl = toutiaoBase + "celebrityCircle/";
            ServerUrls.accessTokenUrl = toutiaoBase + "access_token";

        }

        static {
            // Passes the field's own value back in so the derived fields get filled. The order of
            // these two calls does not matter, because the two methods assign disjoint sets of
            // fields.
            setBaseUrl(baseUrl);
            setCmsBaseUrl(cmsBaseUrl);
        }
    }
}
