/*
 * WebView that runs every loadUrl call through WebViewUrlGuard.isUrlAllowed and hands downloads to
 * an external app. Each constructor path ends in one that registers the view as its own
 * DownloadListener, so onDownloadStart receives download URLs and fires an ACTION_VIEW intent for
 * them.
 */
package com.fenritra.base.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import java.util.Map;

import unnamed.WebViewUrlGuard;

public class BaseWebView extends WebView implements DownloadListener {
    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDownloadListener();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not passed on; this routes to the constructor with privateBrowsing set to
        // false.
        this(context, attrs, defStyleAttr, false);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initDownloadListener();
    }

    private void initDownloadListener() {
        setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL decides which app opens; userAgent, contentDisposition, mimetype and
        // contentLength are not used.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this URL; the download is dropped.
        }
    }

    @Override
    public void loadUrl(String url) {
        // A URL the guard rejects is ignored without loading anything or reporting an error.
        if (WebViewUrlGuard.isUrlAllowed(this, url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // The headers overload gets the same check, so neither loadUrl entry point skips the
        // guard.
        if (WebViewUrlGuard.isUrlAllowed(this, url)) {
            super.loadUrl(url, headers);
        }
    }
}
