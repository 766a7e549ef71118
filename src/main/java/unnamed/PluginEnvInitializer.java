package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import java.util.Map;

/**
 * Prepares the environment plugin modules run in. It runs at application start, after ARouter is
 * up and before the URLs and the network client are set up. This app ships no plugin module; the
 * hosts that the route interceptors, path replacement, route actions and crash reports ask
 * PluginCommunicator for are registered here (the web page hosts by ActivityResultRegistrar).
 */
public final class PluginEnvInitializer {

    private PluginEnvInitializer() {
    }

    public static void initialize() {
        // The stored sign-in, as UserInfoUtils keeps it; nothing is stored until a user signs in.
        PluginCommunicator.register(new LoginStateProvider() {
            @Override
            public boolean isLoggedIn() {
                return UserInfoUtils.hasValidLogin();
            }
        });
        PluginCommunicator.register(new AppInfoProvider() {
            @Override
            public String getChannelId() {
                return ChannelUtils.getChannel();
            }

            @Override
            public String getToken() {
                String token = UserInfoUtils.getOAuth().getAccessToken();
                return token == null ? "" : token;
            }
        });
        // No plugin intercepts a route that ARouter found: every postcard goes on to its target.
        PluginCommunicator.register(new PluginRouteInterceptor() {
            @Override
            public void intercept(Context context, Postcard postcard, InterceptorCallback callback) {
                callback.onContinue(postcard);
            }
        });
        PluginCommunicator.register(new AppWebNavigator());
    }

    /**
     * Opens what the route actions ask for: app links through the router, web paths in the web
     * page, sign-in through the user center. The loan and credit-center pages belong to modules
     * this app does not ship.
     */
    private static final class AppWebNavigator implements WebNavigator {
        @Override
        public void openPage(Context context) {
            LogHelper.debug("No credit center coupons page in this app");
        }

        @Override
        public void openUri(Context context, Uri uri) {
            WebUrlRouter.openUrl(context, uri.toString());
        }

        @Override
        public void openPath(Context context, String path) {
            WebUrlRouter.openUrl(context, path);
        }

        @Override
        public void openPathWithParam(Context context, String url, String param) {
            LogHelper.debug("No loan product page in this app: " + url);
        }

        @Override
        public void openWithParams(Context context, Map<String, String> params) {
            LogHelper.debug("No loan application page in this app: " + params);
        }

        /**
         * The page url with its p_nav value as the "p_nav" query parameter.
         */
        @Override
        public String buildUrl(String path, String pathParams) {
            if (StringUtils.isEmpty(path)) {
                return path;
            }
            return Uri.parse(path).buildUpon().appendQueryParameter("p_nav", pathParams).build().toString();
        }

        @Override
        public void openLoanPage(Context context) {
            LogHelper.debug("No loan page in this app");
        }

        @Override
        public void openUriWithLoan(Context context, Uri uri) {
            LogHelper.debug("No loan page in this app: " + uri);
        }

        @Override
        public void openWebPath(Context context, String path) {
            ProviderLocator.getMainProvider().openWebUrl(context, path);
        }

        @Override
        public void openCreditCenter(Context context) {
            LogHelper.debug("No credit center in this app");
        }

        @Override
        public void navigateTo(Context context, Uri uri) {
            ProviderLocator.getUserCenterProvider().navigateToLogin(context, uri);
        }
    }
}
