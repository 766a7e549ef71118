/*
 * Relays one integer between clients of this bound Android service using Messenger messages. A
 * client registers with what=1 and unregisters with what=2, identified by its replyTo Messenger. A
 * what=3 message stores its arg1 and sends it back as a what=3 message to every registered client.
 * what=10086 is ignored. onBind returns the binder of the single shared Messenger that feeds
 * IncomingHandler.
 */
package com.beltezo.jsbridge.process;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class JsBridgeRemoteService extends Service {

    /**
     * Keeps track of all current registered clients.
     */
    List<Messenger> clients = new ArrayList<>();

    /**
     * Holds the arg1 of the latest what=3 message, which is also the value sent out in each
     * broadcast.
     */
    int currentValue = 0;

    /**
     * Target we publish for clients to send messages to IncomingHandler.
     */
    final Messenger messenger = new Messenger(new IncomingHandler());

    /**
     * Handler of incoming messages from clients.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    break;
                case 1: {
                    // A replyTo registered twice is added twice and gets two copies of each
                    // broadcast; List.remove on unregister drops only the first occurrence.
                    clients.add(msg.replyTo);
                    break;
                }
                case 2: {
                    clients.remove(msg.replyTo);
                    break;
                }
                case 3: {
                    currentValue = msg.arg1;
                    // Walks from the end so that remove(i) after a RemoteException cannot shift
                    // clients not yet visited; with three clients, a failure at index 2 removes it
                    // and the loop moves on to 1.
                    for (int i = clients.size() - 1; i >= 0; i--) {
                        try {
                            clients.get(i).send(Message.obtain(null, 3, currentValue, 0));
                        } catch (RemoteException e) {
                            clients.remove(i);
                        }
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }

    public JsBridgeRemoteService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
