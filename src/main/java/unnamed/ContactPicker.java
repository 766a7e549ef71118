package unnamed;

import unnamed.JsBridgeFactory.JsCallback;

public interface ContactPicker {

    void pickContacts(JsCallback jsCallback);
}
