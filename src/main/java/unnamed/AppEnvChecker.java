/*
 * Runs a fixed set of environment checks and, on trusted channels, sends a report to the main
 * provider when any check is unsafe. Static initialization builds the signature, debugger and hook
 * checks, then appends the page check and wires it to a listener. A page check that turns unsafe
 * then schedules a fresh report on a background thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.fenritra.base.application.BaseApplication;

import java.util.List;

public class AppEnvChecker {

    static void runCheck() {
        reportIfUnsafe();
    }

    /**
     * Static fields initialize top to bottom before the static block runs, so this listener
     * already exists when the block hands it to the page check; the report work goes through
     * AsyncRunner rather than the caller's thread.
     */
    private static SecurityCheckListener listener = new SecurityCheckListener() {
        @Override
        public void onCheckChanged(SecurityCheck check) {
            AsyncRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    runCheck();
                }
            });
        }
    };

    private static Context context = BaseApplication.getContext();

    private static List<SecurityCheck> checks = CheckFactory.createChecks(context);

    private static PageCheck pageChecker = CheckFactory.createPageChecker(context);

    static {
        pageChecker.setListener(listener);
        checks.add(pageChecker);
    }

    public static PageCheck getPageChecker() {
        return pageChecker;
    }

    public static boolean allChecksPassed() {
        for (SecurityCheck check : checks) {
            if (!check.isSafe()) {
                return false;
            }
        }
        return true;
    }

    private static String buildReport() {
        StringBuilder builder = new StringBuilder();
        for (SecurityCheck check : checks) {
            builder.append(check.describe());
        }
        return builder.toString();
    }

    private static void reportIfUnsafe() {
        // The detail reads <version-network-brand-model-channel> followed by every check's
        // describe() text joined with no separator, for example ...;[Page]:
        // safe:false,checked:true,page:[...];
        if (EnvironmentFlags.trustedChannel && !allChecksPassed()) {
            String model = Build.MODEL;
            String brand = Build.BRAND;
            String detail = "<" + AppVersion.getVersionName2() + "-" + NetworkUtils.getNetworkType() + "-"
                    + brand + "-" + model + "-" + ChannelUtils.getChannel() + "> " + buildReport();
            LogHelper.debug("AppEnvCheck: " + detail);
            ProviderLocator.getMainProvider().onAppSecurityReport(detail);
        }
    }
}
