/*
 * Carries one mailbox login for bill import: the address and password, login type and mode,
 * verification codes, cookies and session values such as sid. It is passed between Android
 * components as a Parcelable. Setters fill it, and writeToParcel and CREATOR move it field by
 * field in one fixed order. copy, which clone also calls, makes a duplicate. isEnabled and
 * verifyCodeStatus are not in the parcel, so an unparcelled object has true and an empty string
 * for them.
 */
package com.fenritra.base.model.billimport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.LogHelper;

public class MailLoginParam implements Parcelable, Cloneable {

    private int loginType = 0;//登录类型
    private String email = "";//邮箱号
    private String password = "";//密码
    private int forwardFlag = 0;
    private String independenceCode = "";
    private int mailImportType = 0;
    private int loginMode;
    private String loginVerifyCode = "";
    private String transmitVerifyCode = "";
    private String independenceVerifyCode = "";
    /**
     * Starts as an empty array, so writeToParcel and toString can call toString on it without a
     * null check. It stays empty if parsing in CREATOR fails.
     */
    private JSONArray cookies = new JSONArray();
    private String sid;
    private String r;
    private String verifyCookies;
    private boolean isEnabled = true;
    private String verifyCodeStatus = ""; // 验证码状态
    private int importStatus;

    /**
     * Widens clone to public and returns copy(), so both ways of duplicating give the same result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public MailLoginParam() {
        super();
    }

    /**
     * Convenience constructor for the two credentials; every other field keeps its initial value.
     */
    public MailLoginParam(String email, String password) {
        super();
        this.email = email;
        this.password = password;
    }

    public void setForwardFlag(int forwardFlag) {
        this.forwardFlag = forwardFlag;
    }

    public void setIndependenceCode(String independenceCode) {
        this.independenceCode = independenceCode;
    }

    public void setMailImportType(int mailImportType) {
        this.mailImportType = mailImportType;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setLoginVerifyCode(String loginVerifyCode) {
        this.loginVerifyCode = loginVerifyCode;
    }

    public void setTransmitVerifyCode(String transmitVerifyCode) {
        this.transmitVerifyCode = transmitVerifyCode;
    }

    public void setIndependenceVerifyCode(String independenceVerifyCode) {
        this.independenceVerifyCode = independenceVerifyCode;
    }

    /**
     * Private, and used only by copy to carry the cookie array over in the fallback path.
     */
    private void setCookies(JSONArray cookies) {
        this.cookies = cookies;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setVerifyCookies(String verifyCookies) {
        this.verifyCookies = verifyCookies;
    }

    public void setImportStatus(int importStatus) {
        this.importStatus = importStatus;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here must match the reads in CREATOR one for one.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeInt(forwardFlag);
        dest.writeString(independenceCode);
        dest.writeInt(mailImportType);
        dest.writeInt(loginMode);
        dest.writeString(loginVerifyCode);
        dest.writeString(transmitVerifyCode);
        dest.writeString(independenceVerifyCode);
        // Cookies are sent as JSON text and parsed back in CREATOR.
        dest.writeString(cookies.toString());
        dest.writeString(sid);
        dest.writeString(r);
        dest.writeString(verifyCookies);
        dest.writeInt(importStatus);
    }

    public static final Creator<MailLoginParam> CREATOR = new Creator<MailLoginParam>() {
        @Override
        public MailLoginParam createFromParcel(Parcel source) {
            MailLoginParam loginParam = new MailLoginParam();
            loginParam.loginType = source.readInt();
            loginParam.email = source.readString();
            loginParam.password = source.readString();
            loginParam.forwardFlag = source.readInt();
            loginParam.independenceCode = source.readString();
            loginParam.mailImportType = source.readInt();
            loginParam.loginMode = source.readInt();
            loginParam.loginVerifyCode = source.readString();
            loginParam.transmitVerifyCode = source.readString();
            loginParam.independenceVerifyCode = source.readString();
            // On a parse failure the error is logged and the empty array from the field
            // initializer stays. The string has already been read, so sid and the later fields
            // still line up.
            try {
                loginParam.cookies = new JSONArray(source.readString());
            } catch (JSONException e) {
                LogHelper.logException(e);
            }
            loginParam.sid = source.readString();
            loginParam.r = source.readString();
            loginParam.verifyCookies = source.readString();
            loginParam.importStatus = source.readInt();
            return loginParam;
        }

        @Override
        public MailLoginParam[] newArray(int size) {
            return new MailLoginParam[size];
        }
    };

    @Override
    public String toString() {
        // Debug text of every field except isEnabled, verifyCodeStatus and importStatus.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("loginType:").append(loginType);
        builder.append(",email:").append(email);
        builder.append(",password:").append(password);
        builder.append(",forwardFlag:").append(forwardFlag);
        builder.append(",independenceCode:").append(independenceCode);
        builder.append(",mailImportType:").append(mailImportType);
        builder.append(",loginMode:").append(loginMode);
        builder.append(",loginVerifyCode:").append(loginVerifyCode);
        builder.append(",transmitVerifyCode:").append(transmitVerifyCode);
        builder.append(",independenceVerifyCode:").append(independenceVerifyCode);
        builder.append(",cookies:").append(cookies.toString());
        builder.append(",sid:").append(sid);
        builder.append(",r:").append(r);
        builder.append(",verifyCookies:").append(verifyCookies);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Shallow copy through Object.clone. Strings are immutable, but the cookies JSONArray is
     * shared, so changing it on the copy also changes the original.
     */
    public MailLoginParam copy() {
        try {
            return (MailLoginParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // Runs only if cloning throws. It rebuilds the object through the constructor and
            // setters, and the copy again shares the cookie array.
            MailLoginParam copyParam = new MailLoginParam(this.email, this.password);
            copyParam.setLoginType(this.loginType);
            copyParam.setForwardFlag(this.forwardFlag);
            copyParam.setIndependenceCode(this.independenceCode);
            copyParam.setMailImportType(this.mailImportType);
            copyParam.setLoginMode(this.loginMode);
            copyParam.setLoginVerifyCode(this.loginVerifyCode);
            copyParam.setTransmitVerifyCode(this.transmitVerifyCode);
            copyParam.setIndependenceVerifyCode(this.independenceVerifyCode);
            copyParam.setCookies(this.cookies);
            copyParam.setSid(this.sid);
            copyParam.setR(this.r);
            copyParam.setVerifyCookies(this.verifyCookies);
            copyParam.setImportStatus(this.importStatus);
            return copyParam;
        }
    }
}
