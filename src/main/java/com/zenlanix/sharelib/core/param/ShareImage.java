/*
 * Describes one image to share, given as a network url, a file, an in-memory Bitmap or a drawable
 * resource id. getType picks one source by a fixed priority, and the isUrl, isFile, isBitmap and
 * isResource checks all go through it, so only the winning source counts when several are set.
 * Each constructor sets one source, and setFile sets the file and clears the other three. All four
 * fields pass through a Parcel; the file is sent as its absolute path, and only if it exists.
 */
package com.zenlanix.sharelib.core.param;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享图片实体类
 * */
public class ShareImage implements Parcelable {
    private File file;
    private Bitmap bitmap;
    private String url;
    /**
     * -1 means no resource is set, and getType treats any other value as a resource image.
     */
    private int resourceId = -1;

    public ShareImage() {
    }

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImage(String url) {
        this.url = url;
    }

    public ShareImage(File file) {
        this.file = file;
    }

    public ShareImage(Parcel in) {
        String filePath = in.readString();
        // A null or empty path, which writeToParcel sends for a missing file, is restored as a
        // null file.
        this.file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.url = in.readString();
        this.resourceId = in.readInt();
    }

    /**
     * 获取文件类型的图片
     *
     * @return File
     * @see #getFilePath()
     */
    public File getFile() {
        return file;
    }

    /**
     * 获取文件类型图片的图片路径
     *
     * @return path
     * @see #setFile(File)
     */
    public String getFilePath() {
        // Returns null for a file that no longer exists on disk, even though getFile still returns
        // the File object.
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * 设置文件类型的图片，同时清除其他类型的图片
     * @param file
     */
    public void setFile(File file) {
        this.file = file;
        this.resourceId = -1;
        this.url = null;
        this.bitmap = null;
    }

    /**
     * 获取bitmap类型的图片
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 获取网络图片
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取资源ID
     * @return resourceId
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * 是否网络图片url
     */
    public boolean isUrl(){
        return getType() == TYPE_URL;
    }

    /**
     * 是否文件类型的图片
     */
    public boolean isFile(){
        return getType() == TYPE_FILE;
    }

    /**
     * 是否内存bitmap类型的图片
     */
    public boolean isBitmap(){
        return getType() == TYPE_BITMAP;
    }

    /**
     * 是否本地的资源图片
     */
    public boolean isResource(){
        return getType() == TYPE_RESOURCE;
    }

    /**
     * 网络类型的图片
     */
    private final static int TYPE_URL = 0x00;

    /**
     * 文件类型的图片
     */
    private final static int TYPE_FILE = 0x01;

    /**
     * 内存中bitmap类型的图片
     */
    private final static int TYPE_BITMAP = 0x02;

    /**
     * 本地的资源图片
     */
    private final static int TYPE_RESOURCE = 0x03;

    /**
     * 未知类型图片
     */
    private final static int TYPE_UNKNOWN = 0x04;
    /**
     * 获取图片的类型
     */
    public int getType() {
        // Sources are checked in the order url, existing file, resource id, live bitmap. For
        // example, an image holding both a url and a file is TYPE_URL. A deleted file or a
        // recycled bitmap counts as absent, and with no usable source the result is TYPE_UNKNOWN.
        if(!TextUtils.isEmpty(url)){ // 网络图片
            return TYPE_URL;
        }
        if(file != null && file.exists()){//文件
            return TYPE_FILE;
        }
        if(resourceId != -1){//资源
            return TYPE_RESOURCE;
        }
        if(bitmap != null && !bitmap.isRecycled()){//bitmap
            return TYPE_BITMAP;
        }
        return TYPE_UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only an existing file is written as its path; otherwise null is sent. The read order in
        // the Parcel constructor must match this write order.
        dest.writeString(this.file != null && this.file.exists() ? this.file.getAbsolutePath() : null);
        dest.writeParcelable(this.bitmap, 0);
        dest.writeString(this.url);
        dest.writeInt(this.resourceId);
    }

    public static final Creator<ShareImage> CREATOR = new Creator<ShareImage>() {
        @Override
        public ShareImage createFromParcel(Parcel source) {
            return new ShareImage(source);
        }

        @Override
        public ShareImage[] newArray(int size) {
            return new ShareImage[size];
        }
    };
}
