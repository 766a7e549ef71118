/*
 * WebView client that forwards page events and URL loads to a helper it gets by registering itself
 * with the plugin communicator, after doing its own logging or progress handling. On construction
 * it resolves the weak activity reference once and, if the activity is still alive, registers a
 * JsApiHandler for it and gives a BaseResultActivity a WebFunctionManager. URL decisions come from
 * the helper's WebUrlHandler, while HTTP errors go to the helper itself.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.fenritra.base.jssdk.webfunction.WebFunctionManager;
import com.fenritra.base.ui.base.BaseResultActivity;

public abstract class FenritraWebViewClient extends ProgressWebViewClient {

    /**
     * The field initializer runs before the constructor body, so getUrlHandler is already usable
     * when the constructor builds the JsApiHandler.
     */
    private WebResourceHandler clientHelper = PluginCommunicator.getWebViewClientProvider().register(this);
    private boolean enabled = true;

    /** Activity Reference */
    private ActivityRef activityRef;

    /**
     * Constructor with an activity reference as a parameter
     * 
     * @param activityRef
     *            -- activity creating this webView client
     */
    public FenritraWebViewClient(ActivityRef activityRef) {
        this.activityRef = activityRef;
        Activity activity = activityRef.getActivity();
        if (activity != null) {
            // Skipped when the activity has already been collected, so a client created at that
            // point gets no JS API registration.
            JsProviderRegistrar.register(activity, new JsApiHandler(activity, getUrlHandler()));
            if (activity instanceof BaseResultActivity) {
                ((BaseResultActivity) activity).setWebFunctionManager(new WebFunctionManager(activity));
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogHelper.debug(url);
        // A true result keeps the WebView from loading the URL itself.
        return clientHelper.getResponseProvider().handleUrl(webView, url);
    }

    @Override
    public ActivityRef getActivityRef() {
        return activityRef;
    }

    /**
     * get webview client url handler helper
     */
    public WebUrlHandler getUrlHandler() {
        return clientHelper.getResponseProvider();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        clientHelper.getResponseProvider().onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The parent's page-finished handling runs only when a progress bar is attached.
        if (getProgressBar() != null) {
            super.onPageFinished(view, url);
        }
        clientHelper.getResponseProvider().onPageFinished(view, url);
        Context context = view.getContext();
        // The finished URL becomes the page key when the host context is a BaseResultActivity.
        if (context instanceof BaseResultActivity) {
            ((BaseResultActivity) context).setPageKey(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogHelper.debugWithTag("FenritraWebViewClientExt", "errorcode=" + errorCode + ",des=" + description + ",failurl=" + failingUrl);
        clientHelper.getResponseProvider().onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        LogHelper.debugWithTag("FenritraWebViewClientExt", "errorcode=" + errorResponse.getStatusCode() + ",des=" + errorResponse.getReasonPhrase() + ",failurl=" + request.getUrl());
        // WebView calls this only on API 21 and later; the error response goes to the helper, not
        // to its response provider.
        clientHelper.onReceiveResponse(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Nothing is forwarded to the response provider here, and when either argument is null the
        // call returns without cancelling.
        if (view != null && handler != null) {
            handler.cancel(); // reject invalid certificates
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Resends the form data without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        clientHelper.getResponseProvider().onLoadResource(view, url);
    }
}
