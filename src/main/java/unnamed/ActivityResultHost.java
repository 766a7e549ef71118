/*
 * Plugin host that starts an activity from a uri and bundle, returning an Observable of Intent,
 * and takes activity results for a WebView.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import io.reactivex.Observable;

public interface ActivityResultHost extends PluginSyncInvokeHost {
    Observable<Intent> startActivityForIntent(String uri, Bundle bundle);

    void onActivityResult(WebView webView, int requestCode, int resultCode,
            Intent data);
}
