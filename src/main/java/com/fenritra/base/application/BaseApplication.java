package com.fenritra.base.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppLifecycleDispatcher;
import unnamed.DatabaseManager;
import unnamed.DatabaseUpgrader;
import unnamed.LogHelper;
import unnamed.StorageException;
import unnamed.StoragePaths;

/**
 * Tinker application-like base. Lifecycle callbacks reach AppLifecycleDispatcher only when running
 * in the main process.
 */
public abstract class BaseApplication extends DefaultApplicationLike
{
    public static final String DEFAULT_CURRENCY_TYPE = "CNY";
    public static final String CURRENCY_TYPE_CNY = "CNY";

    private static boolean inHostApp = false;
    private static boolean isAppForeground = false;
    private static Handler sHandler;
    private static long sMainThreadId;
    @Deprecated public static Context context;

    protected boolean mIsMainProcess;

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent)
    {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // This must run first, because getCurProcessName below reads the static context.
        setContext(getApplication());
        // Handler() binds to the calling thread's Looper, so getMainHandler only posts to the main
        // thread if this constructor runs there.
        initMainThreadInfo();
        initARouter();
        // Only the process whose name equals the application id counts as main. If the name lookup
        // fails, it falls back to the id and is also treated as main.
        mIsMainProcess = getApplicationId().equals(getCurProcessName());
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        if (mIsMainProcess)
        {
            AppLifecycleDispatcher.dispatchCreate();
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        if (mIsMainProcess)
        {
            // The dispatcher is initialised here, before onCreate calls dispatchCreate.
            AppLifecycleDispatcher.initWithApplication(getApplication());
            AppLifecycleDispatcher.attachContext(base);
        }
    }

    @Override
    public void onTerminate()
    {
        // The log is flushed and closed before super.onTerminate and before listeners get
        // dispatchTerminate.
        LogHelper.debug("onTerminate()...");
        LogHelper.flush(true);
        LogHelper.close();
        super.onTerminate();
        if (mIsMainProcess)
        {
            AppLifecycleDispatcher.dispatchTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mIsMainProcess)
        {
            AppLifecycleDispatcher.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mIsMainProcess)
        {
            AppLifecycleDispatcher.dispatchLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mIsMainProcess)
        {
            AppLifecycleDispatcher.dispatchTrimMemory(level);
        }
    }

    private synchronized void initMainThreadInfo(){
        sMainThreadId = android.os.Process.myTid();
        sHandler = new Handler();
    }

    public abstract String getApplicationId();
    public abstract boolean isDebug();

    private static void setContext(Context context) {
        BaseApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    protected static void setInHostApp(boolean inHostApp) {
        BaseApplication.inHostApp = inHostApp;
    }

    protected static void setAppForeground(boolean appForeground) {
        isAppForeground = appForeground;
    }

    public static boolean isInHostApp() {
        return inHostApp;
    }

    public static boolean isAppForeground() {
        return isAppForeground;
    }

    public static Handler getMainHandler() {
        return sHandler;
    }

    public static long getMainThreadId() {
        return sMainThreadId;
    }

    private void initARouter()
    {
        final long startTime = System.currentTimeMillis();
        if (isDebug()) // 这两行必须写在init之前，否则这些配置在init过程中将无效
        {           
            ARouter.openDebug(); // 开启调试模式
            ARouter.openLog();   // 打印日志
        }
        seedRouterMapCache();
        ARouter.init(getApplication());
        LogHelper.debug("InitARouter cost time: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * ARouter finds its route tables by scanning the app's dex files for classes in
     * com.alibaba.android.arouter.routes; where the app runs without dex files (the JVM under
     * Robolectric) the scan finds nothing. ARouter offers a second way: when not in debug mode and
     * the package version equals the one stored in its SharedPreferences cache (SP_AROUTER_CACHE,
     * LAST_VERSION_NAME/LAST_VERSION_CODE), LogisticsCenter.init loads the table classes named
     * under ROUTER_MAP instead of scanning. The names are fixed: arouter-compiler writes
     * ARouter$$Root$$app, ARouter$$Providers$$app and ARouter$$Interceptors$$app for the module
     * name "app" (the pom passes AROUTER_MODULE_NAME=app), and arouter-api brings its own
     * ARouter$$Root$$arouterapi and ARouter$$Providers$$arouterapi. The group tables are reached
     * through the root tables. So the cache is written here, before ARouter.init reads it, with
     * those tables that exist and the current version, which is all a scan would have stored. In
     * debug mode ARouter always scans, and this cache is not read.
     */
    private void seedRouterMapCache()
    {
        String prefix = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR;
        String[] tables = {
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "app",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "app",
                prefix + Consts.SUFFIX_INTERCEPTORS + Consts.SEPARATOR + "app",
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi"};
        // LogHelper is not used here: it needs the AppProvider, which ARouter hands out only
        // after init.
        Set<String> routerMap = new HashSet<>();
        for (String table : tables) {
            try {
                // A module without interceptors gets no interceptor table; ARouter stops at the
                // first name it cannot load, so only existing tables are listed.
                Class.forName(table);
                routerMap.add(table);
            } catch (ClassNotFoundException e) {
                Log.d("ARouter::", "route table not built: " + table);
            }
        }
        try {
            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            getApplication().getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routerMap)
                    .putString(Consts.LAST_VERSION_NAME, packageInfo.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, packageInfo.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ARouter::", "no package info for the route map cache", e);
        }
    }

    /**
     * Returns the name of the process matching this pid. Falls back to the application id when the
     * service or process list is unavailable or no entry matches.
     */
    private String getCurProcessName() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null){
            LogHelper.error("failed to get ActivityManager service");
            return getApplicationId();
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    LogHelper.debug("当前进程 name: " + appProcess.processName);
                    return appProcess.processName;
                }
            }
        }
        return getApplicationId();
    }

    /**
     * If the backup directory cannot be created, sqlitePath stays unset and the failure is only
     * logged.
     */
    public static DatabaseManager.DatabaseSettings getSQLiteParams()
    {
        DatabaseManager.DatabaseSettings dbSettings = new DatabaseManager.DatabaseSettings();
        dbSettings.context = BaseApplication.getContext();
        dbSettings.enabled = true;
        dbSettings.upgrader = DatabaseUpgrader.getInstance();
        dbSettings.basePath = getDatabaseBasePath();
        dbSettings.md5FileName = "mymoney.md5";

        try {
            File sqliteFile = new File(getDefaultAutoBackUpDataBaseDir() + File.separator + "mymoney.sqlite");
            dbSettings.sqlitePath = sqliteFile.getAbsolutePath();
        } catch (StorageException e) {
            LogHelper.logException(e);
        }

        return dbSettings;
    }

    private static String getDatabaseBasePath()
    {
        String basePath = DatabaseManager.getBasePath(BaseApplication.getContext());
        // Appends with no separator, so the base path must already end with one.
        return basePath + "databases/";
    }

    /**
     * Creates the data root, then the backup directory. Throws StorageException if either is
     * missing and mkdirs fails.
     */
    public static String getDefaultAutoBackUpDataBaseDir() throws StorageException
    {
        File rootFile = new File(StoragePaths.appDataRoot);
        if (!rootFile.exists() && !rootFile.mkdirs()) {
            throw new StorageException("创建备份文件夹失败");
        }
        String path = StoragePaths.autoBackupDir;
        File autoFile = new File(path);
        if (!autoFile.exists() && !autoFile.mkdirs()) {
            throw new StorageException("创建备份文件夹失败");
        }
        return path;
    }
}
