/*
 * Sleeps the current thread, returning false instead of throwing when interrupted, and reads the
 * main thread id from BaseApplication.
 */
package unnamed;

import com.fenritra.base.application.BaseApplication;

public class ThreadUtil {

    /**
     * 让线程sleep指定时间
     */
    public static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            LogHelper.logException(e);
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here so that code further up can still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }

    /**
     * 获取主线程id
     */
    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

}
