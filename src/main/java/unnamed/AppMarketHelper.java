package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenritra.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AppMarketHelper {

    private static PackageManager packageManager;
    /**
     * These packages answer market intents but are not counted as stores. Matching is by exact
     * package name.
     */
    private static List<String> excludedPackages = new ArrayList<>();

    static {
        excludedPackages.add("com.tencent.pengyou");
        excludedPackages.add("com.sohu.inputmethod.sogou");
        // This runs once at class load, so BaseApplication must already hold its context before
        // this class is first used.
        packageManager = BaseApplication.getContext().getPackageManager();
    }

    /***
     * 判断设备中是否安装有手机应用市场
     */
    public static boolean hasAppMarket() {
        return countMarketApps() > 0;
    }

    private static int countMarketApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri.Builder uri = Uri.EMPTY.buildUpon();
        uri.scheme("market");
        uri.authority("details");
        intent.setData(uri.build());

        int numberOfApps = 0;

        try {
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo app : apps) {
                String packageName = app.activityInfo.packageName;
                // Example: three resolved activities, one of them from an excluded package, give a
                // count of two.
                if (!excludedPackages.contains(packageName)) {
                    numberOfApps++;
                }
            }
        } catch (Exception e) {
            LogHelper.logExceptionWithTag("AppMarketHelper", e);
            // Any failure during the query counts as no stores, so hasAppMarket then returns
            // false.
            numberOfApps = 0;
        }

        return numberOfApps;
    }

    /***
     * 导航到手机市场
     */
    public static void openAppMarket(Context context) {
        openMarketDetail(context, "", TimeUtils.getAppPackageName());
    }

    public static void openAppMarketFor(Context context, String packageName) {
        // The argument only picks which store app opens; the id sent is still this app's own
        // package name.
        openMarketDetail(context, packageName, TimeUtils.getAppPackageName());
    }

    private static void openMarketDetail(Context context, String marketPackage, String marketId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A blank marketPackage leaves the intent unpinned, so the system picks a handler or asks
        // the user.
        if (!StringUtils.isBlank(marketPackage)) {
            intent.setPackage(marketPackage);
        }

        Uri.Builder uri = Uri.EMPTY.buildUpon();
        uri.scheme("market");
        uri.authority("details");
        uri.appendQueryParameter("id", marketId);
        intent.setData(uri.build());

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch, such as when no activity handles the intent, shows a toast instead
            // of propagating.
            ToastUtils.showToast("导航到市场失败!");
        }
    }

    /***
     * 检测系统里面是否存在某一个应用市场
     */
    public static MarketType detectMarket() {
        // The first checker that reports available wins. If none does, the result is null, so
        // callers must handle null.
        XiaomiMarketChecker xiaomiSupport = new XiaomiMarketChecker();
        if (xiaomiSupport.isAvailable()) {
            return MarketType.XIAOMI;
        }
        HuaweiMarketChecker huaweiSupport = new HuaweiMarketChecker();
        if (huaweiSupport.isAvailable()) {
            return MarketType.HUAWEI;
        }
        OppoMarketChecker oppoSupport = new OppoMarketChecker();
        if (oppoSupport.isAvailable()) {
            return MarketType.OPPO;
        }
        VivoMarketChecker vivoSupport = new VivoMarketChecker();
        if (vivoSupport.isAvailable()) {
            return MarketType.VIVO;
        }
        MeizuMarketChecker meizuSupport = new MeizuMarketChecker();
        if (meizuSupport.isAvailable()) {
            return MarketType.MEIZU;
        }
        LenovoMarketChecker lenovoSupport = new LenovoMarketChecker();
        if (lenovoSupport.isAvailable()) {
            return MarketType.LENOVO;
        }
        JinliMarketChecker jinliSupport = new JinliMarketChecker();
        if (jinliSupport.isAvailable()) {
            return MarketType.JINLI;
        }
        return null;
    }


    public enum MarketType {
        XIAOMI("com.xiaomi.market"),
        HUAWEI("com.huawei.appmarket"),
        OPPO("com.oppo.market"),
        VIVO("com.bbk.appstore"),
        MEIZU("com.meizu.mstore"),
        LENOVO("com.lenovo.leos.appstore"),
        JINLI("com.gionee.aora.market"),
        YINGYONGBAO("com.tencent.android.qqdownloader");

        /**
         * This is the package name of the store app that the constant stands for.
         */
        private String marketPackage;

        private MarketType(String packageName) {
            marketPackage = packageName;
        }

        public String getPackageName() {
            return marketPackage;
        }
    }
}
