package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener (the QQ connect SDK is not served by a registry):
 * receives the result of a share or sign-in.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
