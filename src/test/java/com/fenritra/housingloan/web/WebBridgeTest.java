package com.fenritra.housingloan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenritra.base.ui.web.WebBrowserActivity;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.route.MainProviderImpl;
import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.zenlanix.widget.pullwebview.loading.FenriTraLoadingView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * A page's sui-js-call in the web browser screen (opened by MainProvider) through its client, the JS
 * bridge and the JS API, answered by the callback script the WebView runs. The page is at a host the
 * whitelist trusts by its own settings (Robolectric's WebView fetches nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private static final String TRUSTED_PAGE = "https://u.appone.example/h5/index.html";

    private LocalServer server;
    private WebView webView;
    private BasePullWebView pullWebView;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String call(String pageUrl, String jsCall) {
        if (webView == null || !pageUrl.equals(webView.getUrl())) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new MainProviderImpl().navigateToApplyCardAndLoanWebBrowserActivity(host, pageUrl);
            Intent intent = shadowOf(host).getNextStartedActivity();
            WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
            pullWebView = (BasePullWebView) browser.findViewById(R.id.pull_web);
            webView = pullWebView.getmWebView();
            assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        }
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, jsCall));
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static JSONObject answer(String script, String callback) throws Exception {
        assertTrue(script, script.startsWith("javascript:" + callback + "("));
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
    }

    @Test
    public void apiMapReachesJavaAndComesBack() throws Exception {
        String script = call(TRUSTED_PAGE, "sui-js-call://getSupportAPIMap?success=ok&error=err");
        JSONObject result = answer(script, "ok").getJSONObject("result");
        assertEquals("0.4.0", result.getString("version"));
        JSONObject apiMap = result.getJSONObject("apiMap");
        assertTrue(apiMap.has("requestCrossDomainData"));
        // Hidden APIs are left out of the map.
        assertTrue(!apiMap.has("encryptString"));
    }

    @Test
    public void untrustedHostIsRefused() throws Exception {
        String script = call("http://pages.untrusted.example/a.html",
                "sui-js-call://setDataToClient?success=ok&error=err&key=k&value=v");
        assertEquals(65284, answer(script, "err").getInt("code"));
    }

    @Test
    public void storageRoundTrip() throws Exception {
        answer(call(TRUSTED_PAGE, "sui-js-call://setDataToClient?success=ok&error=err&key=city&value=Hangzhou"), "ok");
        JSONObject read = answer(call(TRUSTED_PAGE, "sui-js-call://getCacheData?success=ok&error=err&key=city"), "ok");
        assertEquals("Hangzhou", read.getString("result"));
        answer(call(TRUSTED_PAGE, "sui-js-call://getCacheData?success=ok&error=err&key=none"), "err");
    }

    @Test
    public void crossDomainRequestGoesThroughTheLocalServer() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/echo?q=1";
        String script = call(TRUSTED_PAGE, "sui-js-call://requestCrossDomainData?success=ok&error=err&method=POST"
                + "&url=" + Uri.encode(url) + "&data=" + Uri.encode("{\"a\":1}") + "&header=" + Uri.encode("{}"));
        // The answer comes back on the main thread once the request has finished.
        for (int i = 0; i < 100 && !String.valueOf(script).startsWith("javascript:ok("); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        JSONObject result = answer(script, "ok").getJSONObject("result");
        assertEquals(200, result.getInt("statusCode"));
        JSONObject echoed = result.getJSONObject("data");
        assertEquals("POST", echoed.getString("method"));
        assertEquals("q=1", echoed.getString("query"));
        assertEquals("{\"a\":1}", echoed.getString("body"));
    }

    @Test
    public void pullHeaderShowsItsTextsWhilePulledAndRefreshing() {
        call(TRUSTED_PAGE, "sui-js-call://getSupportAPIMap?success=ok&error=err");
        FenriTraLoadingView header = (FenriTraLoadingView) pullWebView.getChildAt(0);
        TextView message = (TextView) header.findViewById(R.id.tv_msg);
        pull(MotionEvent.ACTION_DOWN, 0);
        pull(MotionEvent.ACTION_MOVE, 10);
        pull(MotionEvent.ACTION_MOVE, 100);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("下拉刷新", message.getText().toString());
        pull(MotionEvent.ACTION_MOVE, 200);
        assertEquals("松手立即刷新", message.getText().toString());
        pull(MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message.getText().toString().startsWith("正在刷新"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, TRUSTED_PAGE);
        assertEquals(View.GONE, header.getVisibility());
    }

    private void pull(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        pullWebView.dispatchTouchEvent(event);
        event.recycle();
    }
}
