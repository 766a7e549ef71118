package com.beltezo.messager.operation;

/**
 * The user's answer to a question the host asked, e.g. whether to resend a failed message.
 */
public interface InternalOperationCallback {
    void onAccepted();

    void onRefused();
}
