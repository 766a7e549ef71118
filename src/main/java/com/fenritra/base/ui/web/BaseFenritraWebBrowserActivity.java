/*
 * Base activity that hosts a pull-to-refresh WebView and loads a url supplied by a subclass.
 * onCreate sets the layout and calls initImageObservers so the subclass can fill url and the other
 * fields. If url is still blank it shows a toast and finishes. Otherwise it builds the views,
 * configures the web view and its clients, and wires the back button. Page events from
 * PageEventClient and the chrome client update the title bar, the progress bar and lastProgress. A
 * load error or missing network swaps the web view for the no-network view, whose retry reloads
 * the page, and onDestroy releases that view and clears the web view's stored data.
 */
package com.fenritra.base.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.zenlanix.widget.pullwebview.BasePullWebView;

import unnamed.ActivityRef;
import unnamed.FenritraWebViewClient;
import unnamed.LogHelper;
import unnamed.ModuleIds;
import unnamed.NetworkUtils;
import unnamed.NoNetworkView;
import unnamed.PluginCommunicator;
import unnamed.ProgressWebViewClient;
import unnamed.StringUtils;
import unnamed.TitleBar;
import unnamed.TitleErrorChromeClient;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public abstract class BaseFenritraWebBrowserActivity extends BaseRefreshActivity implements NoNetworkView.NetworkStateListener, View.OnClickListener {
    protected TitleBar titleBar;
    protected WebView webView2;
    /**
     * Empty until a subclass sets it in initImageObservers. onCreate finishes the activity if it
     * is still blank, and onPageFinished overwrites it with each finished page's url.
     */
    protected String url = "";
    /**
     * Read only once, in setupWebView, and handed to the web controller, so a subclass must set it
     * in initImageObservers to have any effect.
     */
    protected boolean canPullRefresh = true;
    protected String userName = "";
    protected ProgressBar progressBar;
    protected NoNetworkView pageState;
    /**
     * Last progress value the chrome client acted on. It is reset to 0 when a page starts with
     * network and set to 100 when loading completes.
     */
    protected int lastProgress = 0;

    /**
     * 刷新的webview布局
     **/
    private BasePullWebView pullWebView;

    /**
     * 有关webview事件方法
     **/
    protected ProgressWebViewClient webController;


    /**
     * Hook called last in onCreate, and only when url is not blank; the default does nothing.
     */
    protected void getDefaultEvents() {}

    @Override
    protected void onCloseEvent(String eventCode, Bundle params) {

    }

    @Override
    protected String[] getExtraEvents() {
        return new String[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTint(true);
        setContentView(ModuleIds.LayoutIds.common_pull_refresh_webview_activity_layout);
        // Must run before the blank check, because subclasses fill url from their own sources
        // here.
        initImageObservers();
        if (StringUtils.isBlank(url)) {
            ToastUtils.showLongToast("系统参数错误!");
            finish();
        } else {
            initViews();
            setupWebView();
            bindTitleBar();
            getDefaultEvents();
        }

    }


    /**
     * Subclass hook that fills url, canPullRefresh and the other fields before any view is built.
     */
    protected abstract void initImageObservers();

    private void initViews() {
        titleBar = new TitleBar(this);
        progressBar = (ProgressBar) findViewById(ModuleIds.CommonViewIds.data_loading_pb);
        pageState = new NoNetworkView(this, findView(ModuleIds.CommonViewIds.root_ly));
        pullWebView = (BasePullWebView) findViewById(ModuleIds.CommonViewIds.pull_web);
    }

    /**
     * The controller is created first because bindWebViewClient and setPullRefreshEnabled both
     * need it. Loading starts only at the end, so the first request already uses the settings
     * applied below.
     */
    protected void setupWebView() {
        webController = createWebController();
        pullWebView = (BasePullWebView) findViewById(ModuleIds.CommonViewIds.pull_web);
        pullWebView.setContainerView(View.inflate(this, ModuleIds.LayoutIds.fenritra_webview_container, null));
        pullWebView.setHeadMarginTop(getResources().getDimension(ModuleIds.DimenIds.dimen_6_dip));
        webView2 = pullWebView.getmWebView();
        setWebView(webView2);
        pullWebView.bindWebViewClient(webController);
        webController.setPullRefreshEnabled(canPullRefresh);
        pullWebView.setReflashingDrawableId(ModuleIds.DrawableIds.fenritra_anim_list);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(ModuleIds.DrawableIds.fenritra_pulldown_anim_list);

        webView2.setWebChromeClient(new TitleErrorChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (StringUtils.isNotBlank(s)) {
                    titleBar.setTitle(s);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The second test skips repeated 100 reports: once lastProgress is 100 the bar is
                // not hidden again until onPageStarted resets it to 0.
                if (newProgress == 100 && newProgress != lastProgress) {
                    lastProgress = 100;
                    ViewUtils.hide(progressBar);
                }
            }

            // 直接确认所有 JS prompt，不弹出对话框
            @Override
            public boolean onJsPrompt(WebView view, java.lang.String url, java.lang.String message, java.lang.String defaultValue, android.webkit.JsPromptResult result) {
                result.confirm();
                return true;
            }
        });

        webView2.setDownloadListener(new DownloadStartListener());

        WebSettings webSettings = webView2.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Mixed content mode exists from API 21; NEVER_ALLOW keeps a secure page from loading
        // insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Appends a fixed suffix to the platform's default user agent string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "MyMoneySms");

        // Without network the page is not requested at all. The error view is shown instead, and
        // this activity, registered as its listener, reloads through onRetry or onNetworkChanged.
        if (NetworkUtils.isNetworkAvailable()) {
            webView2.setVisibility(View.VISIBLE);
            loadPage();
            // 记录一下信息
            LogHelper.debug("Load url: " + url);
        } else {
            showErrorState();
        }
    }



    /**
     * Overridable loading step, also used for retry and network-change reloads of the current url.
     */
    protected void loadPage() {
        webView2.loadUrl(url);
    }

    private void bindTitleBar() {
        titleBar.setBackClickListener(this);
    }

    /**
     * Hands each download url to whichever app handles ACTION_VIEW for it instead of downloading
     * inside the web view. The other parameters are ignored, and if no app can handle the url the
     * failure is only logged.
     */
    class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogHelper.debug("No activity to view download url");
            }
        }
    }

    /**
     * Factory for the page client. Subclasses may return their own ProgressWebViewClient, and the
     * result is used once in setupWebView.
     */
    protected ProgressWebViewClient createWebController() {
        return new PageEventClient();
    }

    public class PageEventClient extends FenritraWebViewClient {

        public PageEventClient() {
            super(ActivityRef.of(BaseFenritraWebBrowserActivity.this));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is shown and lastProgress reset only when there is network, so
            // onProgressChanged hides the bar once per page load.
            if (NetworkUtils.isNetworkAvailable()) {
                ViewUtils.show(progressBar);
                lastProgress = 0;
            }
            PluginCommunicator.getPluginLauncher().onWebPageStarted(context, titleBar, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every reported load error gets the same toast and the no-network view, whatever the
            // error code.
            ToastUtils.showToast("网络异常");
            showErrorState();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogHelper.debug("WebView title: " + view.getTitle());
            if(StringUtils.isNotBlank(view.getTitle())) {
                titleBar.setTitle(view.getTitle());
            }
            ViewUtils.hide(progressBar);
            // Storing the finished url makes later retries and network-change reloads go to the
            // page the user navigated to, not the one the activity opened with.
            if (StringUtils.isNotBlank(url)) {
                BaseFenritraWebBrowserActivity.this.url = url;
                LogHelper.debug(url);
            }
            PluginCommunicator.getPluginLauncher().onWebPageFinished(context, titleBar, url);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ModuleIds.CommonViewIds.back_btn) {
            // 默认返回动作。
            onBackPressed();

        } 
    }


    /**
     * Reloads the current url and makes the web view visible again after showErrorState hid it.
     */
    @Override
    public void onNetworkChanged() {
        loadPage();
        ViewUtils.show(webView2);
    }

    @Override
    public void onRetry() {
        onNetworkChanged();
    }


    /**
     * Steps back through the web view's history first and falls back to the parent's goBack only
     * when there is no earlier page.
     */
    @Override
    public void goBack() {
        if (webView2.canGoBack()) {
            webView2.goBack();
        } else {
            super.goBack();
        }
    }

    /**
     * Re-registers this activity as the listener each time the error view is shown, so that view
     * can reach onRetry and onNetworkChanged.
     */
    private void showErrorState() {
        ViewUtils.hide(progressBar);
        ViewUtils.hide(webView2);
        pageState.showNoNetworkView();
        pageState.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageState != null) {
            pageState.release();
        }
        // Also reached when onCreate finished early; in that case webView2 is still null and
        // clearWebCache skips it, just as pageState is null-checked above.
        clearWebCache(webView2);
    }

    /**
     * Stops loading, then clears the cache including disk files, form data, history, find matches
     * and SSL choices. Any exception is logged and swallowed so onDestroy still completes.
     */
    private void clearWebCache(WebView webView) {
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.clearMatches();
                webView.clearSslPreferences();
            }
        } catch (Exception e) {
            LogHelper.debug("clearWebCache failed");
        }
    }
}
