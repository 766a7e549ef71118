package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Hands the application's lifecycle on to the modules of the main process. BaseApplication calls
 * initWithApplication and attachContext at attach time, then the dispatch methods from its own
 * callbacks. No module of this app takes part yet, so the dispatch methods have nobody to tell.
 */
public final class AppLifecycleDispatcher {

    private AppLifecycleDispatcher() {
    }

    public static void initWithApplication(Application application) {
    }

    public static void attachContext(Context base) {
    }

    public static void dispatchCreate() {
    }

    public static void dispatchTerminate() {
    }

    public static void dispatchConfigurationChanged(Configuration newConfig) {
    }

    public static void dispatchLowMemory() {
    }

    public static void dispatchTrimMemory(int level) {
    }
}
