/*
 * Share content for a web page: the base title, text and link plus one ShareImage, with the image
 * appended to the Parcel after the base fields.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

/**
 * 分享网页到个平台
 * 文字/网页链接
 */
public class ShareContentWebPage extends BaseShareContent {
    private ShareImage image;

    public ShareContentWebPage() {
        super();
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public ShareImage getImage() {
        return image;
    }

    public ShareContentWebPage(Parcel in) {
        super(in);
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in step with the Parcel constructor, which reads the image right after the
        // base fields. A null image comes back as null.
        dest.writeParcelable(this.image, 0);
    }

    public static final Creator<ShareContentWebPage> CREATOR = new Creator<ShareContentWebPage>() {
        @Override
        public ShareContentWebPage createFromParcel(Parcel source) {
            return new ShareContentWebPage(source);
        }

        @Override
        public ShareContentWebPage[] newArray(int size) {
            return new ShareContentWebPage[size];
        }
    };
}
