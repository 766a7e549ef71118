package unnamed;

/**
 * Base URLs of the servers the app talks to. They all hang off one setting, the server URL: the
 * system property "housingloan.server.url" (for example "http://127.0.0.1:8080/"; it must end
 * with "/"), or http://127.0.0.1:8080/ when it is unset. So every request goes to the local
 * server on this machine, never to a host named in the code.
 */
public final class UrlConfig {

    public static final String SERVER_URL_PROPERTY = "housingloan.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Chosen by configure; read by ApiUrls.ServerUrls (h5 path) and the KingLog options.
     */
    public static volatile boolean isTestServer;
    public static volatile boolean isPreRelease;

    /**
     * The server URL the fields below were built from, ending with "/".
     */
    public static volatile String serverUrl;

    /**
     * Forum and cms base; ends with "/" because ApiUrls.ServerUrls appends relative paths.
     */
    public static volatile String bbsUrl;

    /**
     * Retrofit base URL, so it ends with "/".
     */
    public static volatile String apiUrl;

    /**
     * The server root itself: callers append paths that start with "/", so it has no trailing "/".
     */
    public static volatile String apiFenritraUrl;

    static {
        // Values are in place before configure runs, so an early reader never sees null.
        configure(false, false);
    }

    private UrlConfig() {
    }

    /**
     * Must run before ApiUrls is first used and before initSdk. Reads the server URL setting again,
     * so a changed property takes effect on the next call.
     */
    public static synchronized void configure(boolean testServer, boolean preRelease) {
        isTestServer = testServer;
        isPreRelease = preRelease;
        serverUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        bbsUrl = serverUrl + "bbs/";
        apiUrl = serverUrl + "api/";
        apiFenritraUrl = serverUrl.substring(0, serverUrl.length() - 1);
    }
}
