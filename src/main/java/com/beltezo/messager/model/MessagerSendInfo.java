/*
 * Holds a MessagerItem together with a Message2 named full. Both can be replaced after
 * construction, and neither is checked for null.
 */
package com.beltezo.messager.model;

import unnamed.Message2;

public class MessagerSendInfo {
    private MessagerItem item;
    private Message2 full;

    public MessagerSendInfo(MessagerItem item, Message2 full) {
        this.item = item;
        this.full = full;
    }

    public MessagerItem getItem() {
        return item;
    }

    public void setItem(MessagerItem item) {
        this.item = item;
    }

    public Message2 getFull() {
        return full;
    }

    public void setFull(Message2 full) {
        this.full = full;
    }
}
