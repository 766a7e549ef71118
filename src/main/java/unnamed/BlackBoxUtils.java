package unnamed;

import com.fenritra.base.application.BaseApplication;

/**
 * Keeps the device blackbox a page asked for, with the metadata it was made for.
 */
public final class BlackBoxUtils {

    private BlackBoxUtils() {
    }

    public static void saveBlackBox(String blackbox, String metadata) {
        KeyValueStore store = KeyValueStore.open(BaseApplication.getContext(), "blackbox");
        store.put("blackbox", blackbox);
        store.put("metadata", metadata);
    }
}
