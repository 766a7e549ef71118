package com.zenlanix.sharelib.core.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基础的分享参数
 * */
public class BaseShareContent implements Parcelable {
    /**
     * 分享标题
     */
    protected String title;
    /**
     * 分享内容
     */
    protected String text;

    /**
     * 分享缩略图的url
     */
    protected String thumbUrl;
    /**
     * 分享链接
     */
    protected String url;

    public BaseShareContent() {

    }

    /**
     * 分享标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 分享标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 分享内容/ 描述信息
     */
    public String getText() {
        return text;
    }

    /**
     * 分享内容/ 描述信息
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 分享链接
     */
    public String getUrl() {
        return url;
    }

    /**
     * 分享链接
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 分享图标/略缩图
     */
    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * 分享图标/略缩图
     */
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, text, thumbUrl, url in this order. The Parcel constructor reads them back in the
        // same order, and subclasses append their own fields after these, so all three must change
        // together.
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.url);
    }

    protected BaseShareContent(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.thumbUrl = in.readString();
        this.url = in.readString();
    }

    /**
     * Rebuilds a plain BaseShareContent; each subclass has its own CREATOR so the right type comes
     * back.
     */
    public static final Creator<BaseShareContent> CREATOR = new Creator<BaseShareContent>() {
        @Override
        public BaseShareContent createFromParcel(Parcel source) {
            return new BaseShareContent(source);
        }

        @Override
        public BaseShareContent[] newArray(int size) {
            return new BaseShareContent[size];
        }
    };
}
