/*
 * Parcelable record of one download's progress, save location, completion flags, package name and
 * auto-open choice, so it can be passed across process boundaries. writeToParcel and
 * readFromParcel must handle the fields in the same order, and booleans travel as the ints 1 or 0.
 */
package com.fenritra.base.vendor.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息，主要是在下载过程中，
 * 用来显示在各种地方的下载进度信息。
 *
 */
public class DownloadInfo implements Parcelable {

    /** 下载进度 **/
    private int minProgress;
    private int maxProgress;
    private int curProgress;
    /** 文件保存路径 **/
    private String saveFilePath;
    /** 文件名 **/
    private String saveFileName;

    /** 是否不知道的下载进度 **/
    private boolean indeterminate;
    /** 是否下载完成 **/
    private boolean downloadComplete;
    /** 是否下载成功 **/
    private boolean downloadSuccess;
    /** 应用包名 **/
    private String packageName;
    /** 是否自动安装 **/
    private boolean autoOpen;

    public DownloadInfo() {

    }

    /**
     * Used by CREATOR; it fills the fields in the order writeToParcel wrote them.
     */
    public DownloadInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minProgress);
        dest.writeInt(maxProgress);
        dest.writeInt(curProgress);
        dest.writeString(saveFilePath);
        dest.writeString(saveFileName);
        // Each boolean is written as 1 or 0. readFromParcel maps exactly 1 back to true and any
        // other int to false.
        dest.writeInt(indeterminate ? 1 : 0);
        dest.writeInt(downloadComplete ? 1 : 0);
        dest.writeInt(downloadSuccess ? 1 : 0);
        dest.writeString(packageName);
        dest.writeInt(autoOpen ? 1 : 0);
    }

    /**
     * Public, so an existing instance can also be refilled. The order must match writeToParcel
     * exactly: a new field has to go in the same position in both, or every later field is read
     * from the wrong slot.
     */
    public void readFromParcel(Parcel src) {
        minProgress = src.readInt();
        maxProgress = src.readInt();
        curProgress = src.readInt();
        saveFilePath = src.readString();
        saveFileName = src.readString();
        indeterminate = src.readInt() == 1;
        downloadComplete = src.readInt() == 1;
        downloadSuccess = src.readInt() == 1;
        packageName = src.readString();
        autoOpen = src.readInt() == 1;
    }

    /**
     * Required by the Parcelable contract for unmarshalling; newArray only allocates, so its
     * entries stay null.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    /**
     * Exposes saveFilePath under the name savePath.
     */
    public String getSavePath() {
        return saveFilePath;
    }

    public void setSavePath(String savePath) {
        this.saveFilePath = savePath;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    /**
     * Only set through readFromParcel, so a newly constructed instance reports false.
     */
    public boolean isIndeterminate() {
        return indeterminate;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    @Override
    public String toString() {
        // Lists every field, including minProgress and packageName, which have no accessors here.
        return "DownloadInfo{" +
                "minProgress=" + minProgress +
                ", maxProgress=" + maxProgress +
                ", curProgress=" + curProgress +
                ", saveFilePath='" + saveFilePath + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                ", indeterminate=" + indeterminate +
                ", downloadComplete=" + downloadComplete +
                ", downloadSuccess=" + downloadSuccess +
                ", packageName='" + packageName + '\'' +
                ", autoOpen=" + autoOpen +
                '}';
    }
}
