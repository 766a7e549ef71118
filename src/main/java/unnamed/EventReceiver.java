package unnamed;

import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registered on {@link Analytics} in place of a page, so the bus holds the page only weakly.
 * Once the page is collected it receives no events and listens to none.
 */
public class EventReceiver implements EventListener {

    private final WeakReference<EventListener> listenerRef;

    public EventReceiver(EventListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public String[] getEventNames() {
        EventListener listener = listenerRef.get();
        return listener != null ? listener.getEventNames() : new String[0];
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        EventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onEvent(eventName, bundle);
        }
    }

    @Override
    public String getTag() {
        EventListener listener = listenerRef.get();
        return listener != null ? listener.getTag() : null;
    }
}
