package com.fenritra.housingloan.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityRef;
import unnamed.PluginCommunicator;
import unnamed.ProgressWebViewClient;
import unnamed.WebUrlHandler;

/**
 * The web hosts registered at the application's start: the url handler a web page's client gets
 * from them takes the app's own schemes and leaves page urls to the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebUrlHandlerTest {
    private WebView webView;
    private ProgressWebViewClient client;
    private WebUrlHandler handler;

    @Before
    public void setUp() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        client = new ProgressWebViewClient() {
            @Override
            public ActivityRef getActivityRef() {
                return ActivityRef.of(activity);
            }
        };
        handler = PluginCommunicator.getWebViewClientProvider().register(client).getResponseProvider();
    }

    @Test
    public void webViewConfigSchemeTurnsPullRefreshOff() {
        assertTrue(client.isPullRefreshEnabled());
        assertTrue(handler.handleUrl(webView, "fenritra://app/webview/config?isCanPullRefresh=false"));
        assertFalse(client.isPullRefreshEnabled());
    }

    @Test
    public void pageUrlIsLeftToTheWebView() {
        assertFalse(handler.handleUrl(webView, "https://u.appone.example/h5/index.html"));
    }
}
