/*
 * On API levels below 21, reports a page load error when a WebView's title contains 404 or 500.
 * The report carries the URL, the code and a description built from the context.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class TitleErrorChromeClient extends WebChromeClient {

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (Build.VERSION.SDK_INT < 21) {
			// 404 is checked first, so a title containing both numbers is reported as 404.
			if (title.contains("404")) {
				String description = view.getContext() + " 404 not found";
				ErrorReporter
						.reportLoadError(view.getUrl(), 404, description);
			} else if (title.contains("500")) {
				String description = view.getContext() + " 500 error";
				ErrorReporter
						.reportLoadError(view.getUrl(), 500, description);
			}
		}
	}

}
