package unnamed;

import android.os.Bundle;

/**
 * A listener on the in-process event bus {@link Analytics}.
 */
public interface EventListener {

    /**
     * The event names this listener receives. Read at each event, so the list may change.
     */
    String[] getEventNames();

    /**
     * Called on the thread that sent the event; bundle is null for events sent without data.
     */
    void onEvent(String eventName, Bundle bundle);

    /**
     * Names the listener, or null.
     */
    String getTag();
}
