package unnamed;

/**
 * Description:该类主要被用户调用来实现网络请求
 */
public class HttpRequestBuilder {
    private final cho.a clientBuilder;

    private PluginListLoader network;

    /**
     * No loader is set here, so execute throws. buildClient still works.
     */
    public HttpRequestBuilder(
            final cho base, final ccn client) {
        this(null, base, client);
    }

    HttpRequestBuilder(final PluginListLoader net, final cho base, final ccn client) {
        this.network = net;
        // A null base starts from a new cho.a. A non-null client is applied in either case.
        if (base != null) {
            this.clientBuilder = base.c();
        } else {
            this.clientBuilder = new cho.a();
        }
        if (client != null) {
            this.clientBuilder.a(client);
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

        final cho base = buildClient();
        return this.network.load(base);
    }

    //============================增加拦截器=====================================

    /***
     * 添加拦截器，供网络请求前调用
     */
    public HttpRequestBuilder addInterceptor(final ccj interceptor) {
        // Only interceptors added before buildClient are included. Returns this for chaining.
        this.clientBuilder.a(interceptor);
        return this;
    }

    //============================构造一个配置即将使用的网络配置=====================================

    /***
     * 在使用之前先构建
     */
    public cho buildClient() {
        // Each call builds from the builder's current state.
        return this.clientBuilder.a();
    }
}
