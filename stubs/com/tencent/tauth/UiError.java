package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UiError (the QQ connect SDK is not served by a registry): the
 * code, message and detail of a failed share or sign-in.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
