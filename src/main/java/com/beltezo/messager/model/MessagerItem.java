package com.beltezo.messager.model;

import java.util.UUID;

/**
 * 消息列表项
 * A new item gets a unique id and the current time; items built from stored or received messages
 * take the message's id and time instead.
 */
public abstract class MessagerItem {

    private String id;
    private long timestamp;

    protected MessagerItem() {
        id = UUID.randomUUID().toString();
        setCurrentTimestamp();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Milliseconds.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCurrentTimestamp() {
        timestamp = System.currentTimeMillis();
    }
}
