package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebViewClient of a page shown in a pull-to-refresh web view: it holds the page's progress bar,
 * hidden when the page has finished, and whether the page may be pulled to refresh.
 */
public abstract class ProgressWebViewClient extends WebViewClient {

    private ProgressBar progressBar;
    private boolean pullRefreshEnabled = true;

    /**
     * The activity of the page this client loads.
     */
    public abstract ActivityRef getActivityRef();

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ViewUtils.hide(progressBar);
    }
}
