/*
 * Holds one process-wide back URL and logs each change.
 */
package unnamed;

public class BackUrlHolder {
    private static String backUrl;

    public static void setBackUrl(String url) {
        LogHelper.debug("Update backUrl: " + url);
        BackUrlHolder.backUrl = url;
    }

}
