package unnamed;

import android.app.Activity;

import unnamed.JsBridgeFactory.JsCallback;

public interface DataImporter {

    void knDataImport(JsCallback callback, Activity activity, String supportedFunction, boolean showClose, String disableFunction);
}
