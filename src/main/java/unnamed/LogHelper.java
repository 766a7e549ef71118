/*
 * Routes app logging to logcat and to the Mars xlog Log facade, tagging each entry with the
 * calling method, file and line taken from a fresh stack trace. Each public log method builds a
 * CallerInfo through buildCallerInfo and formats it with formatCallerInfo. Debug messages go to
 * logcat plus per-tag files written by the private appendLog, and only when the app provider
 * reports a debug build; the public appendLog gates on channel kind instead. init opens the xlog
 * appender and installs Xlog as Log's implementation, and flush and close forward to that
 * appender. File writes are serialised on the LogHelper class lock and kept off the main thread.
 */
package unnamed;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogHelper {

    public static final File logDir = new File(StoragePaths.xlogsDir);
    private static int mode;

    static {
        // Load order matters: stlport_shared is loaded first so it is already present when
        // marsxlog, which depends on it, loads.
        // The Mars xlog stand-in (stubs/com/tencent/mars/xlog) has no native libraries, so a
        // missing library is skipped and the stand-in writes to android.util.Log instead.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            // A missing library is only logged as a warning; an error escaping this static block
            // would fail class initialisation and make every later LogHelper call throw.
            android.util.Log.w("LogHelper", "xlog native libraries not loaded: " + e.getMessage());
        }

        level = 6;
        mode = 1;
    }

    /**
     * Debug builds open the appender with first argument 1 and mirror output to the console; other
     * builds pass 2. Both use the app's files directory plus "/xlog" alongside logDir and the name
     * prefix "mymoneysms".
     */
    public static void init(Context context) {

        String xlogpath = logDir.getAbsolutePath();
        String xlog_process = context.getFilesDir() + "/xlog";
        if (ProviderLocator.getAppProvider().isDebug()) {
            Xlog.appenderOpen(1, 1, xlog_process, xlogpath, "mymoneysms", "");
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.appenderOpen(2, 1, xlog_process, xlogpath, "mymoneysms", "");
        }
        Log.setLogImp(new Xlog());
    }

    public static void flush(boolean isSync) {
        Log.appenderFlush(isSync);
    }

    public static void close() {
        Log.appenderClose();
    }

    private static int level;

    /**
     * Does nothing outside debug builds, so the stack trace is only captured when it is needed.
     * Frame 1 of the trace is this method's caller, so the tag becomes the caller's file name
     * without its extension.
     */
    public static void debug(String msg) {

        if(ProviderLocator.getAppProvider().isDebug()) {
            CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
            callerInfo.message = msg;
            printDebug(callerInfo.tag, callerInfo);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (ProviderLocator.getAppProvider().isDebug()) {
            CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
            callerInfo.message = msg;
            printDebug(tag, callerInfo);
        }
    }

    private static void printDebug(String tag, CallerInfo callerInfo) {
        if (ProviderLocator.getAppProvider().isDebug()) {
            String buffer = formatCallerInfo(callerInfo);
            android.util.Log.d(tag, buffer);
            // Besides going to logcat, the message is appended to the per-tag files at level D; it
            // is not sent through xlog.
            appendLog(tag, buffer, "D");
        }
    }

    public static void error(String msg) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        callerInfo.message = msg;
        Log.e(callerInfo.tag, formatCallerInfo(callerInfo));
    }

    /**
     * depth picks the stack frame that is reported. Only a single value is honoured; none, or two
     * or more values, fall back to frame 1, the direct caller.
     */
    public static void errorAtDepth(String tag, String msg, int... depth) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace(), depth );
        callerInfo.message = msg;
        Log.e(tag, formatCallerInfo(callerInfo));
    }

    public static void infoLog(String tag, Province province, String msg ) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        callerInfo.message = msg;
        Log.i(tag, formatCallerInfo(callerInfo));
    }

    public static void infoWithTag(String tag, String msg) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        callerInfo.message = msg;
        Log.i(tag, formatCallerInfo(callerInfo));
    }

    public static void logException(Exception e) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        printThrowable(callerInfo.tag, callerInfo, e);
    }

    public static void logExceptionWithTag(String tag, Exception e) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        printThrowable(tag, callerInfo, e);
    }

    public static void logThrowable(Throwable t) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        printThrowable(callerInfo.tag, callerInfo, t);
    }

    public static void logThrowableWithTag(String tag, Throwable t) {
        CallerInfo callerInfo = buildCallerInfo(new Throwable().getStackTrace());
        printThrowable(tag, callerInfo, t);
    }

    private static void printThrowable(String tag, CallerInfo callerInfo, Throwable t) {
        // The stack trace text replaces the message, and the already formatted line is then logged
        // again with depth 2. Inside errorAtDepth the trace is [errorAtDepth, printThrowable,
        // logException or a sibling], so the output is that public method's prefix, then the
        // original caller's prefix, then the trace.
        callerInfo.message = android.util.Log.getStackTraceString(t);
        errorAtDepth(tag, formatCallerInfo(callerInfo), new int[]{2});
    }

    // =============================常用函数区=============================//

    private static CallerInfo buildCallerInfo(StackTraceElement[] stackInfo, int... depth) {
        // Frame 0 is the method that created the Throwable, so the default level of 1 names that
        // method's caller.
        CallerInfo callerInfo = new CallerInfo();
        int level = 1;
        if (depth.length == 1) {
            level = depth[0];
        }
        // Calls through the static Logger facade name the facade's caller, not the facade.
        if (stackInfo[level].getClassName().equals(Logger.class.getName()) && level + 1 < stackInfo.length) {
            // For example caller → Logger.x → LogHelper.error gives the trace [error, Logger.x,
            // caller], and level moves from 1 to 2; the bound check stops it from running past the
            // last frame.
            level++;
        }
        callerInfo.fileName = stackInfo[level].getFileName();
        callerInfo.methodName = stackInfo[level].getMethodName();
        callerInfo.lineNumber = stackInfo[level].getLineNumber();
        // The tag is the file name up to its first dot, so "MainActivity.java" gives
        // "MainActivity"; a frame with a blank file name gets "unknow".
        if (null != callerInfo && StringUtils.isNotBlank(callerInfo.fileName)) {
            callerInfo.tag = callerInfo.fileName.split("\\.")[0];
        } else {
            callerInfo.tag = "unknow";
        }
        return callerInfo;
    }

    public static String formatCallerInfo(CallerInfo c) {
        // Produces lines such as "onCreate() (MainActivity.java:42)>> hello".
        return c.methodName + "() (" + c.fileName + ":" + c.lineNumber + ")>> " + c.message;
    }

    private static String formatDate(Date date) {

        // A new SimpleDateFormat is made on each call because that class is not thread-safe, and
        // appendLog runs on several threads.
        return (date == null) ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);

    }

    /**
     * Logs msg at debug level, to logcat and the log files for tag, only in builds whose channel
     * kind comes no later than upTo in ChannelType order: VERSION_MERGE logs in debug, feature and
     * other dev builds, but not in product builds.
     */
    public static void appendLog(String tag, ChannelType upTo, String msg) {
        if (currentChannelType().ordinal() <= upTo.ordinal()) {
            android.util.Log.d(tag, msg);
            appendLog(tag, msg, "D");
        }
    }

    /**
     * The checks run in precedence order, so a debug build counts as DEBUG even if it is also a
     * feature or dev channel.
     */
    private static ChannelType currentChannelType() {
        if (ProviderLocator.getAppProvider().isDebug()) {
            return ChannelType.DEBUG;
        } else if (ChannelUtils.isFeatureChannel()) {
            return ChannelType.FEATURE;
        } else if (ChannelUtils.isDevOrDebug()) {
            return ChannelType.VERSION_MERGE;
        }
        return ChannelType.PRODUCT;
    }

    /**
     * prifix is the key passed to LogConfig.getLogDirs, and the same entry is appended to each
     * file path that call returns.
     */
    private static void appendLog(String prifix, String s, String level) {
        final String fileName = prifix;
        final String log = s;
        final String logLevel = level;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {

                    for (String logDirPath : LogConfig.getLogDirs(fileName)) {
                        RandomAccessFile raf = null;
                        try {
                            File file = new File(logDirPath);
                            if (!file.exists()) {
                                // Takes the parent path by cutting at the last separator and
                                // creates any missing directories; the file itself is created only
                                // if that directory's parent exists.
                                String str = file.getAbsolutePath().substring(0,
                                        file.getAbsolutePath().lastIndexOf(File.separator));
                                File logDir = new File(str);
                                if (!logDir.exists()) {
                                    logDir.mkdirs();
                                }
                                if (logDir.getParentFile().exists()) {
                                    file.createNewFile();
                                }
                            }

                            // Holding the class lock while the length is read and the write is
                            // made stops concurrent writers from interleaving or overwriting each
                            // other at the same offset.
                            synchronized (LogHelper.class) {
                            if (file.exists()) {
                                int fileLength = (int) file.length();
                                String date = formatDate(new Date());
                                raf = new RandomAccessFile(file, "rw");
                                raf.seek(fileLength);
                                String append = date + " " + logLevel + "/" + fileName + " Version/ " + log;
                                // Each entry is prefixed with a line separator, so a new file
                                // starts with an empty line and the last entry has no trailing
                                // newline.
                                raf.write((System.getProperty("line.separator") + append).getBytes());

                            }
                            }
                        } catch (Exception e) {
                        } finally {
                            // raf is closed even when the write fails; errors for one path are
                            // swallowed so the loop moves on to the next path.
                            try {
                                if (raf != null) {
                                    raf.close();
                                }
                            } catch (Exception e) {

                            }
                        }

                    }

                } catch (Exception e) {

                }
            }
        };
        // Off the main thread the write runs inline on the calling thread; on the main thread it
        // is handed to AsyncRunner so the disk I/O does not happen there.
        if (Thread.currentThread().getId() != ThreadUtil.getMainThreadId()) {
            runnable.run();
        } else {
            AsyncRunner.runSafely(runnable);
        }

    }

    /**
     * Mutable holder filled by buildCallerInfo; callers then set message. The empty strings and a
     * lineNumber of -1 stay as they are until filled, and the private constructor limits creation
     * to LogHelper.
     */
    static final class CallerInfo {
        String fileName = "";
        String tag = "";
        String methodName = "";
        int lineNumber = -1;
        String message = "";

        private CallerInfo() {

        }
    }

}
