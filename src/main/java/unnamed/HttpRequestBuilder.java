/*
 * Wraps a Retrofit.Builder, seeded either from an existing Retrofit or from a new builder. Callers
 * can set a base URL on it, then build the Retrofit and hand it to a PluginListLoader. The loader
 * is set only by the package-private constructor; the public constructor leaves it null, so
 * execute throws on builders made that way. buildClient may be called repeatedly and builds from
 * the builder's current state each time.
 */
package unnamed;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Description:该类主要被用户调用来实现网络请求
 */
public class HttpRequestBuilder {
    private final Retrofit.Builder clientBuilder;

    private PluginListLoader network;

    public HttpRequestBuilder(
            final Retrofit base, final OkHttpClient client) {
        this(null, base, client);
    }

    HttpRequestBuilder(final PluginListLoader net, final Retrofit base, final OkHttpClient client) {
        this.network = net;
        // A null base starts from a new Retrofit.Builder. A non-null client is applied in either case.
        if (base != null) {
            this.clientBuilder = base.newBuilder();
        } else {
            this.clientBuilder = new Retrofit.Builder();
        }
        if (client != null) {
            this.clientBuilder.client(client);
        }
    }



    //============================执行当前的请求=====================================

    /***
     * 发起一个Http请求
     */
    public PluginListLoader execute() {
        //未设置network时抛出IllegalArgumentException
        if (this.network == null)
            throw new IllegalArgumentException("Network is null.");

        final Retrofit base = buildClient();
        return this.network.load(base);
    }

    //============================增加拦截器=====================================

    /***
     * 添加拦截器，供网络请求前调用
     */
    public HttpRequestBuilder addInterceptor(final HttpUrl interceptor) {
        // The HttpUrl becomes the Retrofit base URL, and calling this again replaces it.
        this.clientBuilder.baseUrl(interceptor);
        return this;
    }

    //============================构造一个配置即将使用的网络配置=====================================

    /***
     * 在使用之前先构建
     */
    public Retrofit buildClient() {
        return this.clientBuilder.build();
    }
}
