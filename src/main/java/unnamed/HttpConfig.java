/*
 * Supplies the settings HttpManager reads when building its client: cache folder, logging and
 * Stetho switches, extra interceptors, hostname verifier and proxy.
 */
package unnamed;

import java.io.File;
import java.net.Proxy;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;

public interface HttpConfig {
    File getCacheDirectory();

    boolean isStethoEnabled();

    boolean isLogEnabled();

    List<Interceptor> getInterceptors();

    HostnameVerifier getHostnameVerifier();

    Proxy getProxy();
}
