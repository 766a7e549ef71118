/*
 * Builds one okhttp client and a Retrofit instance on top of it from an HttpConfig, shared through
 * a static instance. The constructor rejects a null config. initClient then sets up logging, a
 * disk cache, an in-memory cookie jar, timeouts, the config's interceptors, an optional proxy and
 * an optional Stetho network interceptor. initRetrofit must run after it because it wraps the
 * built client. Callers use getRetrofit to create services that parse JSON with Gson and return
 * RxJava 2 types.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static HttpManager instance;
    private OkHttpClient client;
    private Retrofit retrofit;
    private InMemoryCookieJar cookieJar;
    private Cache cache;
    /**
     * Used for the connect, write and read timeouts; it is set to 60000 ms, which is 60 seconds,
     * before initClient reads it.
     */
    private int timeoutMillis;
    private HttpConfig config;

    private HttpManager(HttpConfig httpConfig) {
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
     * Only the first call's config is used; later calls return the existing instance and ignore
     * their argument. The null check is not synchronized.
     */
    public static HttpManager getInstance(HttpConfig httpConfig) {
        if (instance == null) {
            instance = new HttpManager(httpConfig);
        }

        return instance;
    }

    private void initClient() {
        HttpLogger.getInstance().setEnabled(this.config.isLogEnabled());
        // 15728640 bytes is a 15 MiB limit on the response cache.
        this.cache = new Cache(this.config.getCacheDirectory(), 15728640L);
        this.cookieJar = new InMemoryCookieJar();
        OkHttpClient.Builder builder = (new OkHttpClient.Builder()).connectTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS).writeTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS).readTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS).cache(this.cache).hostnameVerifier(this.config.getHostnameVerifier()).cookieJar(this.cookieJar);
        List interceptors = this.config.getInterceptors();

        Iterator iterator;
        Interceptor interceptor;
        if (interceptors != null) {
            // Adds each config interceptor as an application interceptor, in list order.
            for (iterator = this.config.getInterceptors().iterator(); iterator.hasNext(); builder.addInterceptor(interceptor)) {
                interceptor = (Interceptor) iterator.next();
            }
        }

        if (this.config.getProxy() != null) {
            builder.proxy(this.config.getProxy());
        }

        try {
            if (this.config.isStethoEnabled()) {
                // Stetho is loaded by reflection, so its class only needs to be present when
                // enabled; if loading fails, the error is logged and the client is built without
                // it.
                Object facebookInterceptor = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance();
                builder.addNetworkInterceptor((Interceptor) facebookInterceptor);
                this.logInfo("addNetworkInterceptor-> stethoInterceptor success...");
            }
        } catch (Exception e) {
            this.logError(e);
        }

        this.client = builder.build();
    }

    private void logInfo(String message) {
        HttpLogger.getInstance().debug("HttpManager", message);
    }

    private void logError(Exception ex) {
        HttpLogger.getInstance().error("HttpManager", ex);
    }

    private void initRetrofit() {
        // Relative service paths resolve against this fixed base URL.
        this.retrofit = (new Retrofit.Builder()).baseUrl("http://a.b.c/").client(this.client).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public Retrofit getRetrofit() {
        return this.retrofit;
    }
}
