/*
 * Wraps a JsCall so it can travel as a Parcelable, forwarding getMethodName and buildResponse to
 * the wrapped call. Only a delegate that is itself Parcelable is written to the parcel; for any
 * other delegate, writeToParcel writes nothing.
 */
package com.beltezo.jsbridge.process;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.JsCall;

public class ProcessJsCall<C> implements JsCall<C>, Parcelable {

    private JsCall delegate;

    @Override
    public String getMethodName() {
        return delegate.getMethodName();
    }

    @Override
    public String buildResponse(String key) {
        return delegate.buildResponse(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (delegate instanceof Parcelable) {
            dest.writeParcelable((Parcelable) delegate, 0);
        }
    }

    public ProcessJsCall(JsCall<C> delegate) {
        this.delegate = delegate;
    }

    protected ProcessJsCall(Parcel in) {
        // Reads back the delegate stored by writeToParcel, resolving its class with JsCall's class
        // loader.
        this.delegate = (JsCall) in.readParcelable(JsCall.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProcessJsCall> CREATOR = new Parcelable.Creator<ProcessJsCall>() {
        @Override
        public ProcessJsCall createFromParcel(Parcel source) {
            return new ProcessJsCall(source);
        }

        @Override
        public ProcessJsCall[] newArray(int size) {
            return new ProcessJsCall[size];
        }
    };
}
