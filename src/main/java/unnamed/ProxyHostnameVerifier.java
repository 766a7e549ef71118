package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * The one hostname verifier of the shared client. Names are always checked against the
 * certificate by the platform's default verifier, whether or not proxy protection is on.
 */
public class ProxyHostnameVerifier implements HostnameVerifier {

    /**
     * The proxy setting read by NetworkClient.init. Proxy protection is off in this app, so the
     * client uses the system proxy selection.
     */
    public static final Settings settings = new Settings();

    private static final ProxyHostnameVerifier instance = new ProxyHostnameVerifier();

    private volatile boolean proxyEnabled;

    public static ProxyHostnameVerifier getInstance() {
        return instance;
    }

    private ProxyHostnameVerifier() {
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public static class Settings {
        public boolean isProxyEnabled() {
            return false;
        }
    }
}
