package com.beltezo.messager.model;

/**
 * 时间分割栏
 */
public class MessagerTimeItem extends MessagerItem {

    public MessagerTimeItem(long timestamp) {
        setTimestamp(timestamp);
    }
}
