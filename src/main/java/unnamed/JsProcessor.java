package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Turns a URL a web page loads into a JavaScript call, for the URLs it can handle.
 */
public interface JsProcessor {
    int getProcessorType();

    boolean canHandle(String url);

    JsCall createCall(Context context, WebView webView, String methodName, Object resultCallback);
}
