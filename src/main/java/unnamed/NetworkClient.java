/*
 * Singleton HttpApi that forwards each call unchanged to a delegate that OkHttpManager returns in
 * init. init reads the proxy setting, passes it to the shared hostname verifier, and supplies an
 * HttpConfig with logging, cache directory, Stetho switch, interceptors, verifier and proxy. Every
 * request method goes through the delegate field, so init must run before any request. Until then
 * the delegate is null and each call throws a NullPointerException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenritra.base.application.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class NetworkClient implements HttpApi {
    private static final ProxyHostnameVerifier hostnameVerifier =
            ProxyHostnameVerifier.getInstance();

    /**
     * Volatile so that a delegate set by init on one thread is visible to request threads. Each
     * init call reassigns it to whatever OkHttpManager.getInstance returns.
     */
    private static volatile HttpApi delegate = null;
    /**
     * Created eagerly; it holds no state of its own, since all state lives in the static fields.
     */
    private static NetworkClient instance = new NetworkClient();


    public static void init(final List<Interceptor> interceptors) {
        boolean proxyEnabled = ProxyHostnameVerifier.settings.isProxyEnabled();
        // Reports Proxy.NO_PROXY, which means a direct connection, when the setting is enabled,
        // and null otherwise. The captured value doesn't follow later changes to the setting.
        final Proxy proxy = proxyEnabled ? Proxy.NO_PROXY : null;
        hostnameVerifier.setProxyEnabled(proxyEnabled);
        delegate = OkHttpManager.getInstance(new HttpConfig() {
            @Override
            public boolean isLogEnabled() {
                // Evaluated each time the config is asked, not fixed at init.
                return ProviderLocator.getAppProvider().isDebug();
            }


            @Override
            public File getCacheDirectory() {
                // Example: the cache directory becomes the app cache dir, a separator, then the
                // application id.
                return new File(BaseApplication.getContext().getCacheDir().getAbsolutePath() + File.separator
                        + ProviderLocator.getAppProvider().getApplicationId());
            }

            @Override
            public boolean isStethoEnabled() {
                // Stetho is on whenever logging is, and also on feature or instrumented channels
                // when logging is off.
                return isLogEnabled() || ChannelUtils.isFeatureChannel() || ChannelUtils.isInstrumentedChannel();
            }

            @Override
            public List<Interceptor> getInterceptors() {
                // Returns the same list object that was passed to init.
                return interceptors;
            }

            @Override
            public HostnameVerifier getHostnameVerifier() {
                return hostnameVerifier;
            }

            @Override
            public Proxy getProxy() {
                return proxy;
            }
        });
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    private NetworkClient() {

    }

    @Override
    public String postFormWithOptions(final String url, final List<NameValuePair> params, Header... headers) throws HttpException {
        // The header array is forwarded as it is; no default headers are added here.
        return delegate.postFormWithOptions(url, params, headers);
    }

    @Override
    public String postForm(String url, List<NameValuePair> params) throws HttpException {
        return delegate.postForm(url, params);
    }

    @Override
    public Response postParams(String url, List<NameValuePair> params, Header... headers) throws HttpException {
        return delegate.postParams(url, params, headers);
    }

    @Override
    public Bitmap getBitmap(final String url) throws HttpException {
        return delegate.getBitmap(url);
    }

    @Override
    public Response post(String url, MultipartBody form, Map<String, String> headers) throws HttpException {
        return delegate.post(url, form, headers);
    }

    @Override
    public String downloadFile(String url, File dest) throws HttpException {
        return delegate.downloadFile(url, dest);
    }

    @Override
    public String requestAsString(String apiUrl, MultipartBody requestBody) throws IOException, HttpException {
        // Declares both IOException and HttpException, and ErrorReporter's upload catches both.
        return delegate.requestAsString(apiUrl, requestBody);
    }

    @Override
    public Response get(final String url) throws HttpException {
        return delegate.get(url);
    }



}
