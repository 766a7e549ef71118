/*
 * Starts a data-resource import for a web page and passes the result back. knDataImport hands the
 * page's WebView to a BaseResultActivity and asks the JS SDK provider to start the import with
 * request code 7709. onActivityResult forwards an OK result, the stored callback and its WebView
 * to the provider.
 */
package com.fenritra.base.jssdk.webfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.ui.base.BaseResultActivity;

import unnamed.DataImporter;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.ProviderLocator;

public class ImportFunction extends WebFunctionImpl implements DataImporter {
    /**
     * Set by knDataImport and read for 7709 results, so the import must be started through this
     * object first.
     */
    private JsCallback mJsCall;

    public ImportFunction(Context context) {
        super(context);
    }

    @Override
    public void knDataImport(JsCallback jsCall, Activity activity, String channelCode, boolean isCached,
            String entranceCode) {
        this.mJsCall = jsCall;
        // With any other activity type, nothing starts and the page is not answered.
        if (activity != null && activity instanceof BaseResultActivity) {
            ((BaseResultActivity) activity).setWebView(jsCall.getWebView());
            ProviderLocator.getJsSdkProvider().requestDataResourceImport((BaseResultActivity) activity, channelCode,
                    isCached, entranceCode, 7709);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7709) {
            // A result other than OK makes no provider call, so the page gets no answer.
            if (resultCode == Activity.RESULT_OK) {
                ProviderLocator.getJsSdkProvider().requestDataSourceImportCall(mJsCall, mJsCall.getWebView(), data);
            }
        }
    }
}
