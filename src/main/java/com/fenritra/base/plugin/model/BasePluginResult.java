/*
 * Parcelable base for plugin results carrying an int code and a message. Subclasses call super(in)
 * and super.writeToParcel first, so these two fields always lead the parcel, ahead of subclass
 * fields.
 */
package com.fenritra.base.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePluginResult implements Parcelable {

    private int code;
    private String message = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public BasePluginResult() {
    }

    /**
     * Reads code, then message, matching the write order in writeToParcel.
     */
    protected BasePluginResult(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<BasePluginResult> CREATOR = new Parcelable.Creator<BasePluginResult>() {
        @Override
        public BasePluginResult createFromParcel(Parcel source) {
            return new BasePluginResult(source);
        }

        @Override
        public BasePluginResult[] newArray(int size) {
            return new BasePluginResult[size];
        }
    };
}
