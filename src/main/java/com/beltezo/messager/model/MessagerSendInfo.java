package com.beltezo.messager.model;

import unnamed.Message;

/**
 * Pairs a list item with its full Message; both are mutable and neither is checked for null.
 */
public class MessagerSendInfo {
    private MessagerItem item;
    private Message full;

    public MessagerSendInfo(MessagerItem item, Message full) {
        this.item = item;
        this.full = full;
    }

    public MessagerItem getItem() {
        return item;
    }

    public void setItem(MessagerItem item) {
        this.item = item;
    }

    public Message getFull() {
        return full;
    }

    public void setFull(Message full) {
        this.full = full;
    }
}
