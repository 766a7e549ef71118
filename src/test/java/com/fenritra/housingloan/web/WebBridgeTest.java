package com.fenritra.housingloan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.LocalServer;
import unnamed.UrlConfig;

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

    @Test
    public void aPageReminderIsSetShownAtItsTimeAndCancelled() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        long at = System.currentTimeMillis() + 1000;
        String remindPage = "https://u.appone.example/h5/bill.html";
        answer(call(TRUSTED_PAGE, "sui-js-call://requestSetRemind?success=ok&error=err&businessType=3&uniqueId=42"
                + "&notifyTitle=" + Uri.encode("还款日") + "&notifyContent=" + Uri.encode("今天还房贷")
                + "&url=" + Uri.encode(remindPage) + "&triggerTime=" + at), "ok");
        String status = "sui-js-call://requestRemindStatus?success=ok&error=err&businessType=3&uniqueId=42";
        assertTrue(answer(call(TRUSTED_PAGE, status), "ok").getBoolean("result"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(at, alarm.triggerAtTime);

        // Fired early, the alarm shows nothing; at its time it shows the reminder, which then is no longer set.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        Thread.sleep(Math.max(0, at - System.currentTimeMillis() + 10));
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("还款日", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今天还房贷", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(remindPage, shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("keyUrl"));
        assertFalse(answer(call(TRUSTED_PAGE, status), "ok").getBoolean("result"));

        answer(call(TRUSTED_PAGE, "sui-js-call://requestSetRemind?success=ok&error=err&businessType=3&uniqueId=43"
                + "&notifyTitle=t&notifyContent=c&url=" + Uri.encode(remindPage) + "&triggerTime=" + (at + 60_000)), "ok");
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        answer(call(TRUSTED_PAGE, "sui-js-call://requestCancelRemind?success=ok&error=err&businessType=3&uniqueId=43"), "ok");
        assertFalse(answer(call(TRUSTED_PAGE, "sui-js-call://requestRemindStatus?success=ok&error=err&businessType=3&uniqueId=43"), "ok").getBoolean("result"));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void configRegistersTheCorpsApisThroughTheLocalServer() throws Exception {
        System.setProperty(UrlConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        UrlConfig.configure(false, false);
        try {
            String localPage = "http://127.0.0.1:" + server.getPort() + "/h5/index.html";
            JSONObject refused = answer(config(localPage, "unknown_corp", "javascript:err("), "err");
            assertEquals(1, refused.getInt("code"));
            answer(config(localPage, "local_pages", "javascript:ok("), "ok");
            answer(call(localPage, "sui-js-call://setDataToClient?success=ok&error=err&key=k&value=v"), "ok");
            JSONObject unlisted = answer(call(localPage, "sui-js-call://getSupportAPIMap?success=ok&error=err"), "err");
            assertEquals(65284, unlisted.getInt("code"));
        } finally {
            System.clearProperty(UrlConfig.SERVER_URL_PROPERTY);
            UrlConfig.configure(false, false);
        }
    }

    /** The page's config call, answered once the verification request has come back. */
    private String config(String pageUrl, String corpId, String expected) throws Exception {
        String script = call(pageUrl, "sui-js-call://config?success=ok&error=err&appId=" + corpId
                + "&timestamp=1&nonceStr=n&signature=s");
        for (int i = 0; i < 100 && !String.valueOf(script).startsWith(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        return script;
    }
}
