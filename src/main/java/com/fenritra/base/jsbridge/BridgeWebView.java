/*
 * Configures a WebView subclass for bridge pages: both constructors run the same setup, which sets
 * the page settings and installs a WebViewClient and a WebChromeClient built by two delegate
 * objects. The delegates stay in fields so callers can reach them through the getters after
 * construction. A named object can be exposed to page JavaScript later through setJsObjectFactory,
 * which registers it on API 17 and above.
 */
package com.fenritra.base.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.fenritra.base.widget.webview.BaseWebView;

import unnamed.NamedValue;
import unnamed.WebChromeDelegate;
import unnamed.WebViewClientDelegate;

public class BridgeWebView extends BaseWebView {
    /**
     * Created once during construction; the client it builds is the one installed on this view.
     */
    private WebViewClientDelegate viewClientFactory;
    private WebChromeDelegate chromeClientFactory;
    private NamedValue jsObjectFactory;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDownloadListener();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDownloadListener();
    }

    public WebViewClientDelegate getViewClientFactory() {
        return viewClientFactory;
    }

    public WebChromeDelegate getChromeClientFactory() {
        return chromeClientFactory;
    }

    public NamedValue getJsObjectFactory() {
        return jsObjectFactory;
    }

    /**
     * Stores the named object and, on API 17 or higher, registers its value under its name for
     * page scripts. Passing null stores null and registers nothing, and an interface registered
     * earlier is not removed here.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJsObjectFactory(NamedValue jsObjectFactory) {
        this.jsObjectFactory = jsObjectFactory;

        if (this.jsObjectFactory != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.addJavascriptInterface(this.jsObjectFactory.getValue(), this.jsObjectFactory.getName());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initDownloadListener() {
        // Called from both constructors, so every instance starts with JavaScript, DOM storage and
        // multiple windows on, file access off, text zoom at 100 percent and both clients
        // installed.
        WebSettings webSettings = this.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);

        webSettings.setDomStorageEnabled(true);//设置支持本地缓存 ,DOM(Document Object Model)存储API 由此设置打开即可  
        // This call is only made on API 17 or higher, so that media can play without a user
        // gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // The client factories are created here, after the settings are applied, and kept so the
        // getters return the same instances whose clients are in use.
        viewClientFactory = new WebViewClientDelegate();
        this.setWebViewClient(viewClientFactory.createWebViewClient());

        chromeClientFactory = new WebChromeDelegate();
        this.setWebChromeClient(chromeClientFactory.createChromeClient());

        if (this.jsObjectFactory != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.addJavascriptInterface(this.jsObjectFactory.getValue(), this.jsObjectFactory.getName());
        }
    }
}
