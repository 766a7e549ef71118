package unnamed;

/**
 * The UI entry points of JsSdkProvider: those of JsApiProvider plus the photo picker and the UI
 * actions, which no host of this app offers, so the page is told they are not supported.
 */
public class JsUiHandler extends JsApiProvider {

    public JsUiHandler(VersionProvider versionProvider, JsApiSet apiSet) {
        super(versionProvider, apiSet);
    }

    public void handlePhotoPicker(JsCall js) {
        ((JsBridgeFactory.JsCallback) js).respond(false, 1, "not supported", "");
    }

    public void handleUiAction(JsCall js) {
        ((JsBridgeFactory.JsCallback) js).respond(false, 1, "not supported", "");
    }
}
