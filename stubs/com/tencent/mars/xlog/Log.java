package com.tencent.mars.xlog;

/**
 * Stand-in for Mars xlog's Log (the Mars SDK is not served by a registry): it writes through the
 * installed LogImp, and to android.util.Log until one is installed.
 */
public class Log {

    public interface LogImp {
        void logE(String tag, String msg);

        void logI(String tag, String msg);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void e(String tag, String msg) {
        if (logImp != null) {
            logImp.logE(tag, msg);
        } else {
            android.util.Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logImp != null) {
            logImp.logI(tag, msg);
        } else {
            android.util.Log.i(tag, msg);
        }
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }
}
