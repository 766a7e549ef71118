/*
 * Returns the app's version name by asking the application provider that ProviderLocator supplies.
 */
package unnamed;

/**
 * AppVersion APP版本号
 *
 */
public final class AppVersion {

    /**
     * 获取APP版本号
     */
    public static String getVersionName2(){
        return ProviderLocator.getAppProvider().getVersionName();
    }
}
