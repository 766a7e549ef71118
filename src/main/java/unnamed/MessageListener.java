/*
 * Callback that WeakHandler passes each received message to while the listener is still reachable.
 */
package unnamed;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message msg);
}
