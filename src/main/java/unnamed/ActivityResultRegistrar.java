/*
 * Registers the app's implementations of host interfaces with PluginCommunicator so that web and
 * plugin code can call back into the app. registerWebHandler installs an activity-result host, a
 * per-client page handler provider, a URL override hook, page lifecycle callbacks and an account
 * launcher, then calls initHook. Each WebView client asks the provider for its own
 * PageResourceHandler. That handler wraps the client and routes the JS bridge's requests to it,
 * such as toggling pull-to-refresh or reading its activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ActivityResultRegistrar {
    public static void registerWebHandler(){
        new ArrayList<>();
        PluginCommunicator.register(new ActivityResultHost() {

            @Override
            public void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data) {

            }

            @Override
            public Observable<Intent> startActivityForIntent(final String action, final Bundle params) {
                // The Observable carries a new, empty Intent built by createIntent, whatever
                // action and params are passed. The work is handed to
                // AsyncRunner.subscribeOnBackground.
                return AsyncRunner.subscribeOnBackground(new Callable<Intent>() {
                    @Override
                    public Intent call() throws Exception {
                        return createIntent();
                    }

                    public Intent createIntent() throws Exception {
                        return new Intent();
                    }
                });
            }
        });


        // The hosts the web pages' clients and screens ask for. This app has no plugin or account
        // module, so page events and unknown urls are left to the WebView.
        PluginCommunicator.register(new WebViewClientProvider() {
            // Called once per web view client. Each call builds a separate PageResourceHandler
            // bound to that client, so pull-to-refresh and activity lookups reach the right page.
            @Override
            public WebResourceHandler register(ProgressWebViewClient webViewClient) {
                return new PageResourceHandler(webViewClient);
            }
        });
        PluginCommunicator.register(new UrlOverrideHandler() {
            @Override
            public boolean handleUrl(WebView webView, String url) {
                return false;
            }
        });
        PluginCommunicator.register(new PluginLauncher() {
            @Override
            public void onWebPageStarted(Context context, TitleBar titleBar, String url) {
            }

            @Override
            public void onWebPageFinished(Context context, TitleBar titleBar, String url) {
            }
        });
        PluginCommunicator.register(new AccountLauncher() {
            @Override
            public void launchAccountPage(Context context) {
                LogHelper.debug("No account page in this app");
            }
        });

        initHook();
    }

    private static void initHook() {
    }

    /**
     * The url handler of one web page's client: the JS bridge and the app's own schemes, with the
     * page's activity taken from the client once it is built.
     */
    private static final class PageResourceHandler implements WebResourceHandler {
        private final ProgressWebViewClient client;
        /**
         * Built by the field initializer before the constructor assigns client. That order works
         * because the overridden methods read client only when they run, after construction is
         * done.
         */
        private final WebUrlHandler urlHandler = new WebUrlHandler() {
            @Override
            protected ActivityRef getActivityRef() {
                // Looks up the activity on every call rather than caching it, so the result
                // follows whatever activity the client holds at that moment.
                return client.getActivityRef();
            }

            @Override
            public void setCloseButtonHidden(Context context, boolean isHide) {
                // Only an Activity has a view tree to search. For any other Context, or when the
                // layout has no close button, the call does nothing.
                if (context instanceof Activity) {
                    View close = ((Activity) context).findViewById(ModuleIds.CommonViewIds.close_btn);
                    if (close != null) {
                        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
                        close.setVisibility(isHide ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void setPullRefreshEnabled(boolean canPullRefresh) {
                client.setPullRefreshEnabled(canPullRefresh);
            }

            @Override
            protected void requestDeviceInfo(WebView webView, String userName, String pwd) {
                LogHelper.debug("riskinterGetDeviceInfo is not offered");
            }

            @Override
            protected void invokeNativeCallback(WebView webView, String cmd, String reqMap, String callback) {
                LogHelper.debug("js2native-call " + cmd + " is not offered");
            }
        };

        PageResourceHandler(ProgressWebViewClient client) {
            this.client = client;
        }

        @Override
        public void onReceiveResponse(WebView webView, WebResourceRequest request, WebResourceResponse response) {
            // Only logs the status code and url. The response is neither altered nor replaced.
            LogHelper.debug("Http error " + response.getStatusCode() + " for " + request.getUrl());
        }

        @Override
        public WebUrlHandler getResponseProvider() {
            return urlHandler;
        }
    }

}
