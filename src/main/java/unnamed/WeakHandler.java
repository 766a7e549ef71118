/*
 * Handler that holds its MessageListener only weakly, so a pending message does not keep the
 * listener alive; messages that arrive after the listener is collected are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<MessageListener> listenerRef;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so that thread
     * must have one.
     */
    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) listener.onMessage(msg);
    }
}
