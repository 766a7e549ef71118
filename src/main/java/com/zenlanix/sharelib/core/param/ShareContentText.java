/*
 * Share content for plain text that carries only the base fields and adds nothing to the Parcel
 * beyond what the base class writes.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

/**
 * 分享文字到各平台
 * */
public class ShareContentText extends BaseShareContent {

    public ShareContentText(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is appended here, so the Parcel constructor needs only the base reader.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ShareContentText> CREATOR = new Creator<ShareContentText>() {
        @Override
        public ShareContentText createFromParcel(Parcel source) {
            return new ShareContentText(source);
        }

        @Override
        public ShareContentText[] newArray(int size) {
            return new ShareContentText[size];
        }
    };
}
