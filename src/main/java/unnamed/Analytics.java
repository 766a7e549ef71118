package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process event bus. Pages register an {@link EventListener}; an event sent by name reaches
 * every listener whose {@link EventListener#getEventNames()} holds that name, on the sender's
 * thread. Data changes (templates, transactions) are sent here so open pages can reload.
 */
public final class Analytics {

    private static final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    private Analytics() {
    }

    public static void register(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sent without data: listeners get a null bundle.
     */
    public static void notifyEvent(String eventName) {
        for (EventListener listener : listeners) {
            for (String name : listener.getEventNames()) {
                if (name.equals(eventName)) {
                    listener.onEvent(eventName, null);
                    break;
                }
            }
        }
    }

    /**
     * Same as {@link #notifyEvent(String)}.
     */
    public static void post(String eventName) {
        notifyEvent(eventName);
    }

    /**
     * Same as {@link #notifyEvent(String)}.
     */
    public static void sendBroadcast(String eventName) {
        notifyEvent(eventName);
    }
}
