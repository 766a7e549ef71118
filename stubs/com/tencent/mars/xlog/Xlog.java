package com.tencent.mars.xlog;

/**
 * Stand-in for Mars xlog's native appender (the Mars SDK is not served by a registry): it writes
 * each line to android.util.Log, which is also the console; no log file is written.
 */
public class Xlog implements Log.LogImp {

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }

    @Override
    public void logE(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }

    @Override
    public void appenderClose() {
    }
}
