package unnamed;

/**
 * Records the web pages that failed to load, in the app's log.
 */
public final class WebviewLogAgent {

    private WebviewLogAgent() {
    }

    public static void reportLoadError(String url, int errorCode, String description) {
        LogHelper.debugWithTag("WebviewLogAgent", "load error " + errorCode + ": " + url + " " + description);
    }
}
