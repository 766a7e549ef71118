/*
 * Share content for a mini program. Besides the base fields, it holds a page path, an id string,
 * an integer program type and a ShareImage, each set and read through plain accessors. All four
 * extra fields are appended to the Parcel after the base fields.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

/**
 * 分享小程序到各平台
 * */
public class ShareContentMiniProgram extends BaseShareContent {
    private String path; //小程序页面路径
    private String userName; //小程序原始ID
    /**
     * Stays 0 when it is never set, and that 0 is also the value the Parcel carries.
     */
    private int programType; //小程序类型
    private ShareImage image;

    public ShareContentMiniProgram() {
        super();
    }

    public ShareImage getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }

    public String getUserName(){
        return  userName;
    }

    public int getProgramType(){
        return  programType;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public ShareContentMiniProgram(Parcel in) {
        // The base fields, path, userName, programType and the image pass through the parcel.
        super(in);
        this.path = in.readString();
        this.userName = in.readString();
        this.programType = in.readInt();
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, and the extras follow in the order the Parcel constructor
        // reads them. Reordering only one side would shift every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.path);
        dest.writeString(this.userName);
        dest.writeInt(this.programType);
        dest.writeParcelable(this.image, 0);
    }

    public static final Creator<ShareContentMiniProgram> CREATOR = new Creator<ShareContentMiniProgram>() {
        @Override
        public ShareContentMiniProgram createFromParcel(Parcel source) {
            return new ShareContentMiniProgram(source);
        }

        @Override
        public ShareContentMiniProgram[] newArray(int size) {
            return new ShareContentMiniProgram[size];
        }
    };
}
