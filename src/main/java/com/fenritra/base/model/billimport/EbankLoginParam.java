/*
 * Carries one online-banking login attempt so it can be handed between Android components as a
 * Parcelable: credentials, verification codes, mode flags, session data and the bank's cookies.
 * The constructor is private, so in this class new instances come only from CREATOR, which reads
 * the fields in the order writeToParcel writes them. Cookies are held as a JSONArray that
 * getCookies creates on demand, so writing and printing never meet a null array. isEnabled and
 * isReserved are not part of the parcel, so an unparcelled copy has their initial values, true and
 * false.
 */
package com.fenritra.base.model.billimport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.LogHelper;

public class EbankLoginParam implements Parcelable {

    private String username = "";//用户名
    private String password = "";//密码
    private String bankCode = "";//银行简写名称
    private String lastNumOfIdCardNo = "";
    private String loginVerifyCode = "";
    private String dynamicVerifyCode = "";
    private String phoneVerifyCode = "";
    private int loginNameType;
    private int verifyMode;
    /**
     * Deprecated but still written and read in the parcel. Removing it means taking it out of
     * writeToParcel and CREATOR together, so the field order stays aligned.
     */
    @Deprecated
    private int supportImportCardType;
    private int entry;
    private JSONArray cookies;
    private int channel;
    private String bankUrl;
    private String bankPageUrl;
    private String bankRemark = "";
    private String verifyImageUrl;
    private String verifyHint = "";
    /**
     * Kept as a String that defaults to "0", not as a number.
     */
    private String loginFlag = "0";
    private boolean autoIdentifyLoginVerificationCodeMode = false;//自动识别登录时弹出的验证码
    private boolean isSavingPassword = true;//是否保存登陆密码
    private boolean isEnabled = true;
    private boolean isSupportDynamicLogin = false;//登录模式,动态密码
    private String clientIp = "";//客户端网络ip
    private String sessionId = "";
    private String loginMode = "LoginModeNormal";
    private String extraData = "";//额外的信息
    private long timestamp = 0;//时间戳
    private boolean isAutoLogin;//用于标识是否为自动登录
    private boolean isReserved = false;//为true表示预留
    /**
     * Stays -1 until set, and travels in the parcel as an int.
     */
    private int loginProgress = -1;

    private EbankLoginParam() {

    }

    /**
     * Creates an empty array on first use, including after createFromParcel failed to parse the
     * cookie text and left the field null. Callers get the stored instance, so any changes they
     * make to it stay in this object.
     */
    public JSONArray getCookies() {
        if (cookies == null) {
            cookies = new JSONArray();
        }
        return cookies;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each write here must match the read at the same position in CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);

        dest.writeString(password);

        dest.writeString(bankCode);

        dest.writeString(lastNumOfIdCardNo);

        dest.writeString(loginVerifyCode);

        dest.writeString(dynamicVerifyCode);

        dest.writeString(phoneVerifyCode);

        dest.writeInt(loginNameType);

        dest.writeInt(verifyMode);

        dest.writeInt(supportImportCardType);

        dest.writeInt(entry);

        dest.writeString(sessionId);

        // Packs four flags into one array in this order: auto-identify, saving-password,
        // auto-login, dynamic-login. CREATOR unpacks them by index from an array of length 4.
        dest.writeBooleanArray(new boolean[]{autoIdentifyLoginVerificationCodeMode, isSavingPassword, isAutoLogin, isSupportDynamicLogin});

        // Cookies go out as JSON text, and getCookies ensures the text is at least "[]".
        dest.writeString(getCookies().toString());

        dest.writeInt(channel);

        dest.writeString(bankUrl);

        dest.writeString(bankPageUrl);

        dest.writeString(verifyHint);

        dest.writeString(loginFlag);

        dest.writeInt(loginProgress);

        dest.writeString(verifyImageUrl);

        dest.writeString(bankRemark);

        dest.writeString(clientIp);

        dest.writeString(loginMode);

        dest.writeString(extraData);

        dest.writeLong(timestamp);
    }

    public static final Creator<EbankLoginParam> CREATOR = new Creator<EbankLoginParam>() {
        @Override
        public EbankLoginParam createFromParcel(Parcel source) {
            // The private constructor sets the defaults, then each field is overwritten in write
            // order.
            EbankLoginParam loginParam = new EbankLoginParam();
            loginParam.username = source.readString();
            loginParam.password = source.readString();
            loginParam.bankCode = source.readString();
            loginParam.lastNumOfIdCardNo = source.readString();
            loginParam.loginVerifyCode = source.readString();
            loginParam.dynamicVerifyCode = source.readString();
            loginParam.phoneVerifyCode = source.readString();
            loginParam.loginNameType = source.readInt();
            loginParam.verifyMode = source.readInt();
            loginParam.supportImportCardType = source.readInt();
            loginParam.entry = source.readInt();
            loginParam.sessionId = source.readString();
            boolean[] booleans = new boolean[4];
            source.readBooleanArray(booleans);
            loginParam.autoIdentifyLoginVerificationCodeMode = booleans[0];
            loginParam.isSavingPassword = booleans[1];
            loginParam.isAutoLogin = booleans[2];
            loginParam.isSupportDynamicLogin = booleans[3];
            // If the text can't be parsed, the error is logged and cookies stays null until
            // getCookies replaces it with an empty array. Reading continues, so the later fields
            // still line up.
            try {
                loginParam.cookies = new JSONArray(source.readString());
            } catch (JSONException e) {
                LogHelper.logException(e);
            }
            loginParam.channel = source.readInt();
            loginParam.bankUrl = source.readString();
            loginParam.bankPageUrl = source.readString();
            loginParam.verifyHint = source.readString();
            loginParam.loginFlag = source.readString();
            loginParam.loginProgress = source.readInt();
            loginParam.verifyImageUrl = source.readString();
            loginParam.bankRemark = source.readString();
            loginParam.clientIp = source.readString();
            loginParam.loginMode = source.readString();
            loginParam.extraData = source.readString();
            loginParam.timestamp = source.readLong();
            return loginParam;
        }

        @Override
        public EbankLoginParam[] newArray(int size) {
            return new EbankLoginParam[size];
        }
    };

    @Override
    public String toString() {
        // Debug text of selected fields. Cookies are printed through getCookies, so a null array
        // shows as [].
        StringBuilder loginParamBuilder = new StringBuilder();
        loginParamBuilder.append("[");
        loginParamBuilder.append("username:").append(username);
        loginParamBuilder.append(",password:").append(password);
        loginParamBuilder.append(",bankCode:").append(bankCode);
        loginParamBuilder.append(",lastNumOfIdCardNo:").append(lastNumOfIdCardNo);
        loginParamBuilder.append(",loginVerifyCode:").append(loginVerifyCode);
        loginParamBuilder.append(",dynamicVerifyCode:").append(dynamicVerifyCode);
        loginParamBuilder.append(",phoneVerifyCode:").append(phoneVerifyCode);
        loginParamBuilder.append(",loginNameType:").append(loginNameType);
        loginParamBuilder.append(",supportImportCardType:").append(supportImportCardType);
        loginParamBuilder.append(",entry:").append(entry);
        loginParamBuilder.append(",autoIdentifyLoginVerificationCodeMode:").append(autoIdentifyLoginVerificationCodeMode);
        loginParamBuilder.append(",isSavingPasword:").append(isSavingPassword);
        loginParamBuilder.append(",cookies:").append(getCookies().toString());
        loginParamBuilder.append(",sessionId:").append(sessionId);
        loginParamBuilder.append(",loginMode:").append(loginMode);
        loginParamBuilder.append("]");
        return loginParamBuilder.toString();
    }
}
