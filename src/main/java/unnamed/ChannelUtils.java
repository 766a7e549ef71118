/*
 * Resolves the app's channel string and derives build flags from it. getChannel returns a
 * non-blank override from AppPreferences only on a dev build, and otherwise returns
 * KeyProvider.getSecret(); the predicates compare that value case-insensitively.
 */
package unnamed;

public class ChannelUtils {

    public static String getChannel() {
        if (isDevBuild() && StringUtils.isNotBlank(AppPreferences.getInternalDevelopmentChangeChannel())) {
            return AppPreferences.getInternalDevelopmentChangeChannel();
        } else {
            return KeyProvider.getSecret();
        }
    }

    public static boolean isFeatureChannel() {
        return "feature".equalsIgnoreCase(getChannel());
    }

    public static boolean isInstrumentedChannel() {
        return "zenlanix_instrumented".equalsIgnoreCase(getChannel());
    }

    public static boolean isDebugMode() {
        return isFeatureChannel() || ProviderLocator.getAppProvider().isDebug();
    }

    public static boolean isDevOrDebug() {
        return isDebugMode() || isInstrumentedChannel() || isDevBuild();
    }

    /**
     * Checks KeyProvider.getSecret() directly instead of getChannel(), so a stored override cannot
     * make a build count as dev, and the two methods never call each other in a loop.
     */
    private static boolean isDevBuild() {
        return ProviderLocator.getAppProvider().isDebug() || "feature".equalsIgnoreCase(KeyProvider.getSecret())
                || "dev".equalsIgnoreCase(KeyProvider.getSecret())
                || "zenlanix_instrumented".equalsIgnoreCase(KeyProvider.getSecret());
    }

    public static boolean isMiui() {
        return "miui".equalsIgnoreCase(getChannel());
    }
}
