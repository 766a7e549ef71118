package unnamed;

/**
 * URLs of the analytics, log and h5 pages, built on each call from UrlConfig.serverUrl, so they
 * follow the latest UrlConfig.configure.
 */
public class ServerUrls {

    private static final ServerUrls instance = new ServerUrls();

    public static ServerUrls getInstance() {
        return instance;
    }

    private ServerUrls() {
    }

    /**
     * Analytics events; Count posts them as multipart octet-stream.
     */
    public String getCountUploadUrl() {
        return UrlConfig.serverUrl + "count/upload";
    }

    /**
     * Crash and error reports, multipart.
     */
    public String getLogUploadUrl() {
        return UrlConfig.serverUrl + "log/upload";
    }

    /**
     * Page-stay events, form post.
     */
    public String getLogCollectEventsUrl() {
        return UrlConfig.serverUrl + "log/collectEvents";
    }

    /**
     * Screenshot reports, form post.
     */
    public String getUserScreenshotUrl() {
        return UrlConfig.serverUrl + "log/screenshot";
    }

    /**
     * The feedback page opened from "mine".
     */
    public String getMeUrl() {
        return UrlConfig.serverUrl + "h5/me/feedback.html";
    }

    /**
     * The feedback page when the route carries no url.
     */
    public String getIndexUrl() {
        return UrlConfig.serverUrl + "h5/feedback/index.html";
    }

    /**
     * The page for routes that name no page of their own, such as the activity center.
     */
    public String getDefaultUrl() {
        return UrlConfig.serverUrl + "h5/activity/index.html";
    }

    public String getSpeedLoanUrl() {
        return UrlConfig.serverUrl + "h5/speedloan/index.html";
    }

    public String getFallbackUrl() {
        return UrlConfig.serverUrl + "h5/fallback/index.html";
    }
}
