/*
 * Builds a WebViewClient that intercepts every navigation and passes it to handleUrl. URLs with
 * the js2native-call or js2native-occur-error prefix are split into colon-separated fields for the
 * JsBridgeListener, and any other URL is loaded in the same WebView. Page start and page finish
 * are also passed to the listener before the default handling runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewClientDelegate {

	private JsBridgeListener listener;

	public void setJsBridgeListener(JsBridgeListener listener) {
		this.listener = listener;
	}

    public WebViewClient createWebViewClient() {
        return new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				handleUrl(webView, url);
                // Always claims the URL, so WebView never navigates on its own; ordinary URLs are
                // loaded by handleUrl instead.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload funnels into the string overload, so both paths go
                // through handleUrl.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted2(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished2(url);
                super.onPageFinished(view, url);
            }
        };
    }

	public void handleUrl(WebView view, String url) {
		LogHelper.debugWithTag("should-url", url);
		// The prefix tests are literal and case-sensitive; anything else, including other schemes,
		// goes to loadUrl.
		if (url.startsWith("js2native-call")) {
			handleNativeCall(view, url);
		} else if (url.startsWith("js2native-occur-error")) {
			handleErrorCall(view, url);
		} else {
			view.loadUrl(url);
		}
	}

	// Format: js2native-call:<action>:<callback>:<args>
	private void handleNativeCall(WebView view, String url) {
		if (url != null && url.startsWith("js2native-call")) {
			// Skips the prefix and its colon. For example, "js2native-call:share:cb1:a%20b" gives
			// action "share", callback "cb1" and args "a b". Action and callback must each be
			// followed by a colon, or indexOf returns -1 and substring throws; args keep any
			// further colons.
			String temp = url.substring("js2native-call".length() + 1);
			String action = temp.substring(0, temp.indexOf(':'));
			temp = temp.substring(temp.indexOf(':') + 1);
			String callback = temp.substring(0, temp.indexOf(':'));
			String args = temp.substring(temp.indexOf(':') + 1);
			try {
				// Only args is URL-decoded, and URLDecoder also turns '+' into a space.
				args = URLDecoder.decode(args, "utf-8");
			} catch (UnsupportedEncodingException e) {
				LogHelper.logException(e);
			}
			LogHelper.debugWithTag("webView js to native", "action: " + action + "\n"
					+ "callback: " + callback + "\n"
					+ "args: " + args + "\n"
					+ "thread: " + Thread.currentThread().getName());
			if (listener != null) listener.onNativeCall(view, action, args, callback);
		}
	}

	// Format: js2native-occur-error:<code>:<message>:<js method>:<method args>
	private void handleErrorCall(WebView view, String url) {
		if (url != null && url.startsWith("js2native-occur-error")) {
			// For example, "js2native-occur-error:500:bad%20x:cb:%7B%7D" gives code "500", message
			// "bad x", jsMethod "cb" and methodArgs "{}". Every field except the last needs a
			// trailing colon, and only the code is not decoded.
			String temp = url.substring("js2native-occur-error".length() + 1);
			String code = temp.substring(0, temp.indexOf(':'));
			temp = temp.substring(temp.indexOf(':') + 1);
			String description = temp.substring(0, temp.indexOf(':'));
			try {
				description = URLDecoder.decode(description, "utf-8");
			} catch (UnsupportedEncodingException e) {
				LogHelper.logException(e);
			}
			temp = temp.substring(temp.indexOf(':') + 1);
			String jsMethod = temp.substring(0, temp.indexOf(':'));
			try {
				jsMethod = URLDecoder.decode(jsMethod, "utf-8");
			} catch (UnsupportedEncodingException e) {
				LogHelper.logException(e);
			}
			String methodArgs = temp.substring(temp.indexOf(':') + 1);
			try {
				methodArgs = URLDecoder.decode(methodArgs, "utf-8");
			} catch (UnsupportedEncodingException e) {
				LogHelper.logException(e);
			}
			LogHelper.debugWithTag("error", "code: " + code + "\n"
					+ "message: " + description + "\n"
					+ "js method: " + jsMethod + "\n"
					+ "method args: " + methodArgs);
			if (listener != null) listener.onNativeError(view, code, description, jsMethod, methodArgs);
		}
	}

	/**
	 * Only onNativeCall must be implemented; the error and page hooks default to doing nothing.
	 */
	public static abstract class JsBridgeListener {
		public abstract void onNativeCall(WebView webView, String action, String args, String callback);
		public void onNativeError(WebView webView, String code, String errorDes, String jsMethod, String methodArgs) {
		}
		public void onPageStarted2(String url) {
		}
		public void onPageFinished2(String url) {
		}
	}
}
