package com.fenritra.housingloan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.mine.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The about page opens its agreement in WebActivity, which loads it, answers the page's
 * fenritra://api/getUserInfo, hands tel: links to the system and walks back through its history.
 * (Robolectric's WebView fetches nothing.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private WebActivity activity;
    private WebView webView;
    private String pageUrl;

    @Before
    public void setUp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.aboutUserServiceAgreemenView).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        pageUrl = intent.getStringExtra("keyUrl");
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    @Test
    public void loadsTheUrlItIsOpenedWith() {
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
    }

    /** Without the native crypt library the encrypted fields are "", as DefaultCrypt.encryptText says. */
    @Test
    public void answersGetUserInfo() {
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "fenritra://api/getUserInfo?cb=showInfo"));
        String script = shadow.getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:window.showInfo({"));
        assertTrue(script, script.contains("\"os\":\"Android\""));
    }

    @Test
    public void anotherSitesPageGetsNoUserInfo() {
        webView.loadUrl("https://pages.test.example/next.html");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fenritra://api/getUserInfo"));
        assertEquals("https://pages.test.example/next.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** A page's own links are left to the WebView, so a redirect does not stay in the history. */
    @Test
    public void aLinkIsLoadedByTheWebViewItself() {
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pages.test.example/next.html"));
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void intentLinkStartsItsIntentAndANoAppLinkIsDropped() {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent:10086#Intent;action=android.intent.action.DIAL;scheme=tel;end"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // A tablet without a dialer: the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void telLinkGoesToTheSystem() {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        shadowOf(webView).pushEntryToHistory(pageUrl);
        shadowOf(webView).pushEntryToHistory("https://pages.test.example/next.html");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(pageUrl, webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
