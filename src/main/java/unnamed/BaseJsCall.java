package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of the JavaScript calls: the context and the WebView the call came from, which the answer
 * goes back to.
 */
public abstract class BaseJsCall<T> implements JsCall<T> {
    private final Context context;
    private final WebView webView;

    protected BaseJsCall(Context context, WebView webView, Object resultCallback) {
        this.context = context;
        this.webView = webView;
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The Fragment the call came from; calls here come from an Activity's WebView, so none.
     */
    public android.support.v4.app.Fragment getFragment() {
        return null;
    }
}
