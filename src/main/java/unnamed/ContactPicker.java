package unnamed;

public interface ContactPicker {

    void pickContacts(JsCallback jsCallback);
}
