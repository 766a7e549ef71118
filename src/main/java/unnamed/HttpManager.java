package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lazy singleton with no locking. The first config passed wins and later arguments are ignored.
 */
public class HttpManager {
    private static HttpManager instance;
    private ccn client;
    private cho retrofit;
    private InMemoryCookieJar cookieJar;
    private cbs cache;
    private int timeoutMillis;
    private HttpConfig config;

    private HttpManager(HttpConfig httpConfig) {
        // This must be set before initClient, which uses it for all three timeouts (60 s).
        this.timeoutMillis = 60000;
        if (httpConfig == null) {
            throw new IllegalArgumentException("Http Config is null");
        } else {
            this.config = httpConfig;
            this.initClient();
            this.initRetrofit();
        }
    }

    /**
     * httpConfig is used only on the first call; a null there throws IllegalArgumentException.
     */
    public static HttpManager getInstance(HttpConfig httpConfig) {
        if (instance == null) {
            instance = new HttpManager(httpConfig);
        }

        return instance;
    }

    private void initClient() {
        HttpLogger.getInstance().setEnabled(this.config.isLogEnabled());
        // The size argument is 15 × 1024 × 1024 = 15728640 bytes.
        this.cache = new cbs(this.config.getCacheDirectory(), 15728640L);
        this.cookieJar = new InMemoryCookieJar();
        ccn.a builder = (new ccn.a()).a(this.timeoutMillis, TimeUnit.MILLISECONDS).c(this.timeoutMillis, TimeUnit.MILLISECONDS).b(this.timeoutMillis, TimeUnit.MILLISECONDS).a(this.cache).a(this.config.getHostnameVerifier()).a(this.cookieJar);
        List interceptors = this.config.getInterceptors();

        Iterator iterator;
        cck interceptor;
        if (interceptors != null) {
            // Each interceptor is added in the update clause right after being read. The list is
            // fetched again from config rather than reused.
            for (iterator = this.config.getInterceptors().iterator(); iterator.hasNext(); builder.a(interceptor)) {
                interceptor = (cck) iterator.next();
            }
        }

        if (this.config.getProxy() != null) {
            builder.a(this.config.getProxy());
        }

        // Stetho is loaded by reflection so it stays optional. If it is missing or fails, the
        // error is logged and the client is built without it.
        try {
            if (this.config.isStethoEnabled()) {
                Object facebookInterceptor = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance();
                builder.b((cck) facebookInterceptor);
                this.logInfo("addNetworkInterceptor-> stethoInterceptor success...");
            }
        } catch (Exception e) {
            this.logError(e);
        }

        this.client = builder.a();
    }

    private void logInfo(String message) {
        HttpLogger.getInstance().debug("HttpManager", message);
    }

    private void logError(Exception ex) {
        HttpLogger.getInstance().error("HttpManager", ex);
    }

    private void initRetrofit() {
        this.retrofit = (new cho.a()).a("http://a.b.c/").a(this.client).a(chz.a()).a(chy.a()).a();
    }

    public cho getRetrofit() {
        return this.retrofit;
    }
}
