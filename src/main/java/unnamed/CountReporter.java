/*
 * Builds a one-entry map keyed addCustomRemind for the final-save count event. It passes that map,
 * with the event name, to reportEvent, which reads the app provider's debug flag.
 */
package unnamed;

import java.util.HashMap;

public final class CountReporter {

    public static void reportFinalSave() {
        reportCustomRemind("第三步最终保存");
    }

    private static void reportCustomRemind(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("addCustomRemind", value);
        reportEvent("count.AddCustomRemind", params);
    }

    private static void reportEvent(String eventName, HashMap<String, String> params) {
        if (!ProviderLocator.getAppProvider().isDebug()){
        }
    }
}
