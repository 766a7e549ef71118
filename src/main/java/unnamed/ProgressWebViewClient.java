package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlanix.widget.pullwebview.loading.BaseProgressView;

/**
 * WebViewClient of a page shown in a pull-to-refresh web view: it holds the pull header, stopped
 * and hidden when the page has finished, and whether the page may be pulled to refresh.
 */
public abstract class ProgressWebViewClient extends WebViewClient {

    private BaseProgressView progressBar;
    private boolean pullRefreshEnabled = true;

    /**
     * The activity of the page this client loads.
     */
    public abstract ActivityRef getActivityRef();

    public BaseProgressView getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(BaseProgressView progressBar) {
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
        progressBar.stop();
        ViewUtils.hide(progressBar);
    }
}
