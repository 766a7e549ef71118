package com.fenritra.base.vendor.download;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载请求，交给DownloadService：下载地址、保存位置，以及下载时通知栏的展示内容。
 * DownloadThread reads the file part, DownloadNotifier the notification part.
 */
public class DownloadRequest implements Parcelable {

    /** 下载地址 **/
    private String url;
    /** 文件保存目录 **/
    private String savePath;
    /** 文件名，为空时取下载地址的最后一段 **/
    private String saveFileName;
    /** 下载完成后是否自动打开（安装） **/
    private boolean autoOpen;
    /** 是否在通知栏展示下载进度 **/
    private boolean showNotification;
    /* 以下是通知的内容 */
    private String tickerText;
    private String title;
    private int icon;
    private boolean indeterminate;
    private PendingIntent contentIntent;

    public DownloadRequest() {

    }

    public DownloadRequest(Parcel in) {
        url = in.readString();
        savePath = in.readString();
        saveFileName = in.readString();
        autoOpen = in.readInt() == 1;
        showNotification = in.readInt() == 1;
        tickerText = in.readString();
        title = in.readString();
        icon = in.readInt();
        indeterminate = in.readInt() == 1;
        contentIntent = in.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(in) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(saveFileName);
        dest.writeInt(autoOpen ? 1 : 0);
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeString(tickerText);
        dest.writeString(title);
        dest.writeInt(icon);
        dest.writeInt(indeterminate ? 1 : 0);
        if (contentIntent != null) {
            dest.writeInt(1);
            contentIntent.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<DownloadRequest> CREATOR = new Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel source) {
            return new DownloadRequest(source);
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }
}
