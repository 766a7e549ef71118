/*
 * Parcelable result that extends BasePluginResult with a result code, a success flag, user name,
 * password, session id and source entry. Writing and reading follow one fixed field order after
 * the parent's fields. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.fenritra.base.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付宝的认证返回报文
 */

public class AlipayResult extends BasePluginResult {

    /**
     * 结果码
     */
    private int resultCode = -100;

    private boolean isSuccess;

    private String userName = "";

    private String password = "";

    private String sessionId = "";

    /**
     * 来源入口
     */
    private String fromActivity = "";


    public static final Parcelable.Creator<AlipayResult> CREATOR = new Parcelable.Creator<AlipayResult>() {
        @Override
        public AlipayResult createFromParcel(Parcel source) {
            return new AlipayResult(source);
        }

        @Override
        public AlipayResult[] newArray(int size) {
            return new AlipayResult[size];
        }
    };

    /**
     * Keeps the field initialisers, so resultCode starts at -100 and every String field starts
     * empty rather than null.
     */
    public AlipayResult() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, with parent fields first through
     * super(in). Moving any read shifts every later value. isSuccess comes back from one byte,
     * where any non-zero byte means true.
     */
    protected AlipayResult(Parcel in) {
        super(in);
        this.resultCode = in.readInt();
        this.isSuccess = in.readByte() != 0;
        this.userName = in.readString();
        this.password = in.readString();
        this.sessionId = in.readString();
        this.fromActivity = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.resultCode);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(this.userName);
        dest.writeString(this.password);
        dest.writeString(this.sessionId);
        dest.writeString(this.fromActivity);
    }

    @Override
    public String toString() {
        return "AlipayResult{" +
                "resultCode=" + resultCode +
                ", isSuccess=" + isSuccess +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", fromActivity='" + fromActivity + '\'' +
                '}';
    }
}
