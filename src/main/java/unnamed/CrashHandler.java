/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was there before. On a crash it reports the throwable through the logger, unless another
 * crash was stored less than 2 seconds ago. It saves the crash time in shared preferences, then
 * always passes the exception on to the previous handler. Calling install again reuses the
 * existing instance and only swaps the logger.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * 异常捕捉处理：记录崩溃后交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * logger object
     */
    private KingLogClient logger;

    /**
     * default system handler
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 安装
     */
    public static void install(KingLogClient logger) {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandlerh = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler ourHandler;
        // Reusing an installed instance avoids stacking a second CrashHandler around the first,
        // which would run the reporting logic twice per crash.
        if (defaultUncaughtExceptionHandlerh instanceof CrashHandler) {
            ourHandler = ((CrashHandler) defaultUncaughtExceptionHandlerh);
        } else {
            ourHandler = new CrashHandler(defaultUncaughtExceptionHandlerh);
            Thread.setDefaultUncaughtExceptionHandler(ourHandler);
        }
        ourHandler.logger = logger;
    }

    /**
     * default private constructor
     */
    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (null != logger && null != logger.getContext()) {
            if (!isRecentCrash(logger.getContext())) {
                logger.reportCrash(e);
                // The time is stored only after a report, which lets the next crash within 2
                // seconds be suppressed.
                saveCrashTime(logger.getContext(), new Date().getTime());
            }
        }

        // This forwarding runs even when reporting was skipped, so the earlier handler's normal
        // crash handling still happens.
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 是否近距离（相同）崩溃
     */
    private static boolean isRecentCrash(Context context) {
        long last = getLastCrashTime(context);
        long curr = new Date().getTime();
        // Example: with nothing stored, last is -1 and curr 5000 gives a gap of 5001, which is not
        // recent. A stored time later than now fails last <= curr and also counts as not recent.
        return last <= curr && curr - last < 2000L;
    }

    /**
     * 上次崩溃时间
     */
    private static long getLastCrashTime(Context context) {
        SharedPreferences store = context.getSharedPreferences("sp_kinglog", Context.MODE_PRIVATE);
        // -1 means no crash has been stored yet.
        return store.getLong("last_crash_timestamp", -1L);
    }

    /**
     * 存储 崩溃时间
     */
    @SuppressLint("ApplySharedPref")
    private static void saveCrashTime(Context context, long timestamp) {
        SharedPreferences store = context.getSharedPreferences("sp_kinglog", Context.MODE_PRIVATE);
        // commit writes synchronously, so the timestamp is persisted before the previous handler
        // runs, and that handler may end the process.
        store.edit().putLong("last_crash_timestamp", timestamp)
                .commit();
    }
}
