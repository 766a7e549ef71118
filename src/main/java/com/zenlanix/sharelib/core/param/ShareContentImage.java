/*
 * Share content that carries one ShareImage on top of the base title, text, thumbnail and link
 * fields, and that round-trips through a Parcel.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

/**
 * 分享图片到各平台
 * */
public class ShareContentImage extends BaseShareContent {

    public ShareImage image;

    public ShareContentImage() {
        super();
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public ShareImage getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The image is written after the base fields, in the order the Parcel constructor reads
        // them. A null image is written as null and read back as null.
        dest.writeParcelable(this.image, 0);
    }

    public ShareContentImage(Parcel in) {
        super(in);
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Creator<ShareContentImage> CREATOR = new Creator<ShareContentImage>() {
        @Override
        public ShareContentImage createFromParcel(Parcel source) {
            return new ShareContentImage(source);
        }

        @Override
        public ShareContentImage[] newArray(int size) {
            return new ShareContentImage[size];
        }
    };
}
