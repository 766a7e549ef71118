package com.beltezo.messager.event;

/**
 * The message list is being dragged.
 */
public class MessagerListTouchEvent {
    public static final MessagerListTouchEvent INSTANCE = new MessagerListTouchEvent();

    private MessagerListTouchEvent() {
    }
}
