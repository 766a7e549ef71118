package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page events a WebViewClient hands on to its url handler; by default nothing is done with them.
 */
public abstract class WebResponseProvider {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onLoadResource(WebView view, String url) {
    }
}
