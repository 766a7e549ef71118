/*
 * Exposes a debug switch copied from FeatureFlags.ENABLED and asks BaseApplication whether the app
 * is running inside the host app.
 */
package unnamed;

import com.fenritra.base.application.BaseApplication;

public class AppEnvironment {
    public static final boolean DEBUG = FeatureFlags.ENABLED;

    public static boolean isInHostApp() {
        return BaseApplication.isInHostApp();
    }
}
