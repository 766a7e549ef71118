/*
 * Registered as an ARouter path replacement service, it rewrites every hierarchical Uri before
 * navigation and leaves plain string paths untouched. forUri runs a fixed pipeline.
 * addAppGroupPath prefixes single-segment internal paths with /app. convertToDest then maps
 * specific /app paths to destination routes and query parameters. Last, four convertGroup passes
 * move paths that the RouterUtils checkers accept into their own group and authority. Each step
 * takes the previous step's output, so a later step sees earlier rewrites, and an exception stops
 * the pipeline with the Uri reached so far.
 */
package com.fenritra.base.router.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import org.json.JSONObject;

import unnamed.PathChecker;
import unnamed.PluginCommunicator;
import unnamed.RouterConfig;
import unnamed.RouterUtils;
import unnamed.ServerUrls;
import unnamed.LogHelper;
import unnamed.StringUtils;

/**
 * 通过实现 PathReplaceService 接口，可以对所有路由的Url进行统一处理
 */
@Route(path = "/sdk/service/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {

    /**
     * Each checker wraps one RouterUtils path test so convertGroup can apply one group rule per
     * call; forUri applies them in the order forum, repay, user center, bill import.
     */
    private PathChecker mRepayGroupConvertChecker = new PathChecker() {
        @Override
        public boolean check(String path) {
            return RouterUtils.isBondCenterPath(path);
        }
    };

    private PathChecker mForumGroupConvertChecker = new PathChecker() {
        @Override
        public boolean check(String path) {
            return RouterUtils.isBbsPath(path);
        }
    };

    private PathChecker mUserCenterConvertChecker = new PathChecker() {
        @Override
        public boolean check(String path) {
            return RouterUtils.isPersonalCenterPath(path);
        }
    };

    private PathChecker mBillImportUIConvertChecker = new PathChecker() {
        @Override
        public boolean check(String path) {
            return RouterUtils.isImportPath(path);
        }
    };

    /**
     * Nothing to set up; the service keeps no state besides the four checkers.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * For normal path.
     *
     * @param path raw path
     */
    @Override
    public String forString(String path) {
        // String paths pass through unchanged; only the Uri form is rewritten.
        return path;
    }

    /**
     * For uri type.
     *
     * @param uri raw uri
     */
    @Override
    public Uri forUri(Uri uri) {
        LogHelper.debug("origin uri: " + StringUtils.toTrimmedString(uri));
        try {
            // Null or opaque Uris skip every rewrite, since the helpers read path and query
            // parameters, which Uri only supports on hierarchical ones.
            if (null != uri && uri.isHierarchical()) {
                // Order matters: the /app prefix must come before convertToDest, whose cases all
                // start with /app, and the group passes run last so they see the destination path.
                uri = addAppGroupPath(uri);
                uri = convertToDest(uri);
                uri = convertGroup(mForumGroupConvertChecker, uri, "/forum");
                uri = convertGroup(mRepayGroupConvertChecker, uri, "/repay");
                uri = convertGroup(mUserCenterConvertChecker, uri, "/usercenter");
                uri = convertGroup(mBillImportUIConvertChecker, uri, "/billImportUI");
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        // Runs on the final Uri even when the checks above were skipped or an exception cut the
        // pipeline short, so uri may be null here.
        RouterUtils.handleApplyCardUri(uri);

        return uri;
    }

    /**
     * 针对只有一级路径的路由，统一增加 app 的path 前缀
     */
    private Uri addAppGroupPath(Uri uri) {
        try {
            if (RouterUtils.isInternalHost(uri)) {
                // lastIndexOf('/') == 0 means the path has a single segment: /finance becomes
                // /app/finance, while /app/finance is left alone.
                if (uri.getPath().lastIndexOf('/') == 0) {
                    String newPath = "/app" + uri.getPath();
                    Uri.Builder builder = uri.buildUpon();
                    // When the authority equals the configured app scheme name, it is set to app,
                    // matching the new first path segment.
                    if (RouterConfig.appScheme.equalsIgnoreCase(uri.getAuthority())) {
                        builder.authority("app");
                    }
                    uri = builder.path(newPath).build();
                    LogHelper.debug("AddAppGroupPath uri: " + StringUtils.toTrimmedString(uri));
                }
            }
        } catch (NoRouteFoundException e) {
            LogHelper.logException(e);
        }
        return uri;
    }

    /**
     * Maps a known /app path to its destination path and extra query parameters, and returns any
     * other path unchanged. The builder starts from uri, so existing query parameters are kept and
     * appendQueryParameter adds to them.
     */
    private Uri convertToDest(Uri uri) {
        Uri.Builder builder = uri.buildUpon();
        boolean isConverted = true;
        switch (uri.getPath()) {
            case "/app/finance":
                // /app/finance without a url parameter opens /app/financeHome; with one it goes to
                // /app/applycard, carrying that url.
                if (ketUrlIsEmpty(uri)) {
                    builder.path("/app/financeHome");
                } else {
                    builder.path("/app/applycard");
                }
                uri = builder.build();
                break;
            case "/app/activity":
                if (ketUrlIsEmpty(uri)) {
                    builder.path("/app/main");
                } else {
                    builder.path("/app/applycard");
                }
                uri = builder.build();
                break;
            case "/app/importemail":
                // Mail import reuses the e-bank import route, told apart by the fixed importMode
                // value appended here.
                builder.path("/app/importebank");
                builder.appendQueryParameter("importMode", "com.beltezo.sms.import.mailMode");
                uri = builder.build();
                break;
            case "/app/importebank":
                String importMode = uri.getQueryParameter("importMode");
                // An importMode already present is kept; only when it is missing or empty is the
                // e-bank mode added.
                if (TextUtils.isEmpty(importMode)) {
                    builder.appendQueryParameter("importMode", "com.beltezo.sms.import.ebankMode");
                }
                uri = builder.build();
                break;
            case "/app/applycard":
                String url = uri.getQueryParameter("url");
                String p_nav = uri.getQueryParameter("p_nav");
                // Only with a non-blank p_nav is a url built by the web navigator from the
                // existing url and p_nav appended; otherwise the Uri stays as it was.
                if (StringUtils.isNotBlank(p_nav)) {
                    builder.appendQueryParameter("url", PluginCommunicator.getWebNavigator().buildUrl(url, p_nav));
                    uri = builder.build();
                }
                break;
            case "/app/pageDirect":
                uri = rebuildPageDirectUri(uri);
                break;
            case "/app/checkIn":
            case "/app/taskCenter":
            case "/app/activitycenter":
            case "/app/pointsMarket":
                // All four entry paths share /app/activitycenter. When url is absent it is picked
                // from uri.getPath(), which still holds the original path because only the builder
                // was changed.
                builder.path("/app/activitycenter");
                if (TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                    builder.appendQueryParameter("url", generateMemberPointUrl(uri.getPath()));
                }
                uri = builder.build();
                break;
            case "/app/annual_fee":
                builder.path("/app/annualFee");
                uri = builder.build();
                break;
            case "/app/applyForCreditCard":
                builder.path("/app/applycard");
                uri = builder.build();
                break;
            case "/app/messageCenter":
                String messageClass = uri.getQueryParameter("messageClass");
                // Without a non-blank messageClass the message center path is kept as is.
                if (StringUtils.isNotBlank(messageClass)) {
                    builder.path("/app/_messageList");
                    uri = builder.build();
                }
                break;
            case "/app/myLoan":
                // Logged-out users are sent to the login route with this Uri stored in it;
                // logged-in users go to /app/applyloan with the configured loan url.
                if (!PluginCommunicator.getLoginStateProvider().isLoggedIn()) {
                    uri = buildLoginUri(uri);
                } else {
                    builder.path("/app/applyloan");
                    builder.appendQueryParameter("url", RouterUtils.getRouterParams().getLoanUrl());
                    uri = builder.build();
                }
                break;
            case "/app/myFeedback":
                builder.path("/app/feedback");
                builder.appendQueryParameter("url", ServerUrls.getInstance().getMeUrl());
                uri = builder.build();
                break;
            case "/app/scanSms":
                builder.path("/app/main");
                // Routes to the main page with a _needScanSms=true flag instead of to a page of
                // its own.
                builder.appendQueryParameter("_needScanSms", String.valueOf(true));
                uri = builder.build();
                break;
            case "/app/myCommunity":
                if (!PluginCommunicator.getLoginStateProvider().isLoggedIn()) {
                    uri = buildLoginUri(uri);
                } else {
                    builder.path("/app/gotobbs");
                    builder.appendQueryParameter("url", RouterUtils.getRouterParams().getCommunityUrl());
                    uri = builder.build();
                }
                break;
            case "/app/calendar":
                uri = rebuildCalendarUri(uri);
                break;
            case "/app/accountEdit":
                builder.path("/app/emptyActivity");
                // The original path travels in _holderProtocolPath while the route itself opens
                // /app/emptyActivity.
                builder.appendQueryParameter("_holderProtocolPath", "/app/accountEdit");
                uri = builder.build();
                break;
            default:
                isConverted = false;
                break;
        }

        // isConverted is false only in the default case, so a matched case logs even when its
        // branch left the Uri unchanged.
        if (isConverted) {
            LogHelper.debug("ConvertToDest uri: " + StringUtils.toTrimmedString(uri));
        }

        return uri;
    }

    /**
     * Moves a path into the given group when pathChecker accepts it: the last segment is kept
     * under the group, and the authority becomes the group name without its slash. With group
     * /forum, /app/topic becomes /forum/topic with authority forum, and earlier segments are
     * dropped.
     */
    private Uri convertGroup(PathChecker pathChecker, Uri uri, String group) {
        Uri.Builder builder = uri.buildUpon();
        boolean isConvert = true;
        String path = uri.getPath();
        // startIndex is one past the last slash; a path ending in / has no last segment, so the
        // checker is not asked and the Uri is returned unchanged.
        int startIndex = path.lastIndexOf('/') + 1;
        if (path.length() > startIndex) {
            if (pathChecker.check(uri.getPath())) {
                builder.path(group + "/" + path.substring(startIndex));
                builder.authority(group.substring(1));
                uri = builder.build();
            } else {
                isConvert = false;
            }
        }
        if (isConvert) {
            LogHelper.debug("convertGroup uri: " + StringUtils.toTrimmedString(uri));
        }
        return uri;
    }

    //构造登录跳转的uri
    private Uri buildLoginUri(Uri uri) {
        // Keeps the original query, switches to authority usercenter and the login path, and adds
        // _isNeedLogin=true plus the whole original Uri string as _navDesUri.
        Uri.Builder builder = uri.buildUpon();
        builder.authority("/usercenter".substring(1));
        builder.path("/usercenter/userLoginActivity");
        builder.appendQueryParameter("_isNeedLogin", String.valueOf(true));
        builder.appendQueryParameter("_navDesUri", uri.toString());
        Uri build = builder.build();
        LogHelper.debug("Login uri: " + build.toString());
        return build;
    }

    /**
     * Chooses the page url for the member point routes from the router params; /app/activitycenter
     * and any other path fall back to the server default url.
     */
    private String generateMemberPointUrl(String path) {
        String url;
        switch (path) {
            case "/app/checkIn":
                url = RouterUtils.getRouterParams().getCheckInUrl();
                break;
            case "/app/taskCenter":
                url = RouterUtils.getRouterParams().getTaskCenterUrl();
                break;
            case "/app/pointsMarket":
                url = RouterUtils.getRouterParams().getPointsMarketUrl();
                break;
            case "/app/activitycenter":
            default:
                url = ServerUrls.getInstance().getDefaultUrl();
                break;
        }
        return url;
    }

    /**
     * Picks the calendar target from section: two discount pages, two forum pages with a
     * configured url, or the buy zone. A blank or unknown section keeps /app/calendar with its
     * query.
     */
    private Uri rebuildCalendarUri(Uri uri) {
        Uri.Builder builder = uri.buildUpon();
        String section = uri.getQueryParameter("section");
        if (StringUtils.isNotBlank(section)) {
            switch (section) {
                case "nearbyDiscount":
                    builder.path("/app/_nearbyDiscount");
                    break;
                case "onlineDiscount":
                    builder.path("/app/_onlineDiscount");
                    break;
                case "woolenDaily":
                    builder.path("/app/gotobbs");
                    builder.appendQueryParameter("url", RouterUtils.getRouterParams().getWoolenDailyUrl());
                    // Only woolenDaily adds a fromFlag parameter, with the fixed value 10.
                    builder.appendQueryParameter("fromFlag", String.valueOf(10));
                    break;
                case "cardsStrategy":
                    builder.path("/app/gotobbs");
                    builder.appendQueryParameter("url", RouterUtils.getRouterParams().getCardsStrategyUrl());
                    break;
                case "BuyZone":
                    builder.path("/app/_BuyZone");
                    break;
                default:
                    //noop
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Resolves directId: 1 opens /app/creditCenter, 2 and 3 keep /app/pageDirect, any other
     * non-blank id goes to /app/main, and a blank id changes nothing.
     */
    private Uri rebuildPageDirectUri(Uri uri) {
        Uri.Builder builder = uri.buildUpon();
        String directId = uri.getQueryParameter("directId");
        String paramStr = uri.getQueryParameter("param");
        if (StringUtils.isNotBlank(directId)) {
            switch (directId) {
                case "1":
                    //跳到信用分页面
                    try {
                        // param holds a JSON object whose nav field is copied into the query;
                        // optString gives an empty string when nav is absent, and bad JSON is only
                        // logged, so the path still switches to /app/creditCenter.
                        if (!TextUtils.isEmpty(paramStr)) {
                            JSONObject paramObj = new JSONObject(paramStr);
                            builder.appendQueryParameter("nav", paramObj.optString("nav"));
                        }
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                    builder.path("/app/creditCenter");
                    break;
                case "2":
                case "3":
                    break;
                default:
                    //跳到首页
                    builder.path("/app/main");
                    break;
            }
        }
        return builder.build();
    }

    private boolean ketUrlIsEmpty(Uri uri) {
        // True when the url parameter is missing or empty; a null Uri gives false.
        return null != uri && TextUtils.isEmpty(uri.getQueryParameter("url"));
    }
}
