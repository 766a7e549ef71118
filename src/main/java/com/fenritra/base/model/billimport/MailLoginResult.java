/*
 * Holds the server's reply to a mailbox login and passes it between Android components as a
 * Parcelable: a session identifier, result code and message, a verification image URL, a help URL,
 * and whether that image is a GIF. The five strings are written and read back in the same order.
 * isGifVerifyCodeImg is not written, so an unparcelled result has it set to false.
 */
package com.fenritra.base.model.billimport;

import android.os.Parcel;
import android.os.Parcelable;

public class MailLoginResult implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    private String sessionId = "";//服务端返回的一个标识
    private String resCode = "";
    private String resMsg = "";
    private String verifyImgUrl = "";//服务端返回的图片url
    private String helpUrl = "";//帮助网址
    private boolean isGifVerifyCodeImg = false;//返回的图片验证码是否是gif格式的

    public MailLoginResult() {
        super();
    }

    @Override
    public String toString() {
        // Builds a labelled debug text of all six fields.
        StringBuilder builder = new StringBuilder();
        builder.append("mailLoginResult[");
        builder.append("sessionId:").append(sessionId);
        builder.append(",resCode:").append(resCode);
        builder.append(",resMsg:").append(resMsg);
        builder.append(",verifyImgUrl:").append(verifyImgUrl);
        builder.append(",helpUrl:").append(helpUrl);
        builder.append(",isGifVerifyCodeImg:").append(isGifVerifyCodeImg);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(resCode);
        dest.writeString(resMsg);
        dest.writeString(verifyImgUrl);
        dest.writeString(helpUrl);
    }

    public static final Creator<MailLoginResult> CREATOR = new Creator<MailLoginResult>() {
        @Override
        public MailLoginResult createFromParcel(Parcel source) {
            // Any field added to writeToParcel needs a read here at the same position, or every
            // later string shifts.
            MailLoginResult result = new MailLoginResult();
            result.sessionId = source.readString();
            result.resCode = source.readString();
            result.resMsg = source.readString();
            result.verifyImgUrl = source.readString();
            result.helpUrl = source.readString();
            return result;
        }

        @Override
        public MailLoginResult[] newArray(int size) {
            return new MailLoginResult[size];
        }
    };
}
