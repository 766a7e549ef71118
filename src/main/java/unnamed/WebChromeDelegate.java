/*
 * Builds a WebChromeClient that passes progress, file chooser, alert and confirm events to the
 * listener field, and falls back to WebChromeClient's own handling when the field is null. The
 * listener is read on each event rather than captured when the client is built.
 */
package unnamed;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeDelegate {
	private WebChromeListener listener;

    public WebChromeClient createChromeClient() {
        return new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) listener.onProgress(view, newProgress);
                // Progress is passed to the default handler as well, after the listener has seen
                // it.
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // When a listener is set, its return value replaces the default handling entirely.
                if (listener != null) return listener.onFileChooser(webView, filePathCallback, fileChooserParams);
                else return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (listener != null) return listener.onAlert(view, url, message, result);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (listener != null) return listener.onConfirm(view, url, message, result);
                return super.onJsConfirm(view, url, message, result);
            }
        };
    }

	/**
	 * A base class with no-op defaults, so subclasses override only the events they need;
	 * returning false from onAlert or onConfirm lets WebView show its default dialog.
	 */
	public static class WebChromeListener {
		public void onProgress(WebView webView, int progress) {
		}
		public boolean onFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			return false;
		}
		public boolean onAlert(WebView webView, String url, String message, JsResult result) {
			return false;
		}
		public boolean onConfirm(WebView webView, String url, String message, JsResult result) {
			return false;
		}
	}
}
