/*
 * Plugin host, fetched through PluginCommunicator.getWebNavigator, that opens pages: route actions
 * call its open methods, RouterNavCallback sends uris to openUri for the app password check, and
 * buildUrl returns a url string for a path and its parameters.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface WebNavigator extends PluginSyncInvokeHost {
    void openPage(Context context);

    void openUri(Context context, Uri uri);

    void openPath(Context context, String path);

    void openPathWithParam(Context context, String url, String param);

    void openWithParams(Context context, Map<String, String> params);

    String buildUrl(String path, String pathParams);

    void openLoanPage(Context context);

    void openUriWithLoan(Context context, Uri uri);

    void openWebPath(Context context, String path);

    void openCreditCenter(Context context);

    /**
     * Sends a logged-out user to sign in; uri is where the LoginInterceptor sends them afterwards.
     */
    void navigateTo(Context context, Uri uri);
}
