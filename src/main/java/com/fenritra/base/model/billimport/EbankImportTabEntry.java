/*
 * Holds the settings of one bank login entry used to import bills: the bank's short name, the
 * entry type and name, the account and password regular expressions with their hint, format and
 * error texts, and whether the entry can still be used. Setters fill an instance, and it is passed
 * between Android components as a Parcelable. writeToParcel defines the field order, and CREATOR
 * must read the fields back in exactly that order.
 */
package com.fenritra.base.model.billimport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Exposes only setters, so in this class only toString and the parcel methods read the fields.
 */
public class EbankImportTabEntry implements Parcelable {

    private String bankName;//银行简写名称
    private int entry;//入口类型
    /**
     * Integer flag with no comment of its own. In the parcel it travels right after entry.
     */
    private int importFlag;
    private String entryName;//入口名称
    /**
     * Kept as a String here and moved with writeString and readString.
     */
    private String loginNameType;
    private String accountRegEx;//帐号正则
    private String accountHint;//帐号输入框-提示文字
    private String accountReminder;//帐号输入框-格式提示文字
    private String accountTips;//帐号格式错误提示文字
    private String pwdRegEx;//密码正则
    private String pwdHint;//密码输入框-提示文字
    private String pwdReminder;//密码输入框-格式提示文字
    private String pwdTips;//密码格式错误提示文字
    private boolean available;//使用此入口导入信用卡账单是否可用(false已停止使用)

    /**
     * No-argument constructor used by CREATOR, which then fills every field through the setters.
     */
    public EbankImportTabEntry() {
        super();
    }

    public void setImportFlag(int importFlag) {
        this.importFlag = importFlag;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setLoginNameType(String loginNameType) {
        this.loginNameType = loginNameType;
    }

    public void setAccountRegEx(String accountRegEx) {
        this.accountRegEx = accountRegEx;
    }

    public void setAccountTips(String accountTips) {
        this.accountTips = accountTips;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    public void setAccountReminder(String accountReminder) {
        this.accountReminder = accountReminder;
    }

    public void setPwdRegEx(String pwdRegEx) {
        this.pwdRegEx = pwdRegEx;
    }

    public void setPwdTips(String pwdTips) {
        this.pwdTips = pwdTips;
    }

    public void setPwdHint(String pwdHint) {
        this.pwdHint = pwdHint;
    }

    public void setPwdReminder(String pwdReminder) {
        this.pwdReminder = pwdReminder;
    }

    @Override
    public String toString() {
        // Builds a debug text in which null strings print as "null". The available flag appears
        // under the label isAvailable.
        StringBuilder builder = new StringBuilder();
        builder.append("EbankImportTabEntry{");
        builder.append("bankName='").append(bankName).append('\'');
        builder.append(", entryName='").append(entryName).append('\'');
        builder.append(", entry=").append(entry);
        builder.append(", isAvailable=").append(available);
        builder.append(", loginNameType='").append(loginNameType).append('\'');
        builder.append(", accountRegEx='").append(accountRegEx).append('\'');
        builder.append(", accountTips='").append(accountTips).append('\'');
        builder.append(", accountHint='").append(accountHint).append('\'');
        builder.append(", accountReminder='").append(accountReminder).append('\'');
        builder.append(", pwdRegEx='").append(pwdRegEx).append('\'');
        builder.append(", pwdTips='").append(pwdTips).append('\'');
        builder.append(", pwdHint='").append(pwdHint).append('\'');
        builder.append(", pwdReminder='").append(pwdReminder).append('\'');
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeInt(entry);
        dest.writeInt(importFlag);
        dest.writeString(entryName);
        dest.writeString(loginNameType);
        dest.writeString(accountRegEx);
        dest.writeString(accountHint);
        dest.writeString(accountReminder);
        dest.writeString(accountTips);
        dest.writeString(pwdRegEx);
        dest.writeString(pwdHint);
        dest.writeString(pwdReminder);
        dest.writeString(pwdTips);
        // The flag is stored as a one-element boolean array. The readBooleanArray call in CREATOR
        // must pass an array of the same length, or it throws.
        dest.writeBooleanArray(new boolean[]{available});
    }

    /**
     * Rebuilds an entry by reading the values in the order writeToParcel wrote them. One read out
     * of place would shift every later field.
     */
    public static final Parcelable.Creator<EbankImportTabEntry> CREATOR = new Creator<EbankImportTabEntry>() {
        @Override
        public EbankImportTabEntry createFromParcel(Parcel source) {
            EbankImportTabEntry model = new EbankImportTabEntry();
            model.setBankName(source.readString());
            model.setEntry(source.readInt());
            model.setImportFlag(source.readInt());
            model.setEntryName(source.readString());
            model.setLoginNameType(source.readString());
            model.setAccountRegEx(source.readString());
            model.setAccountHint(source.readString());
            model.setAccountReminder(source.readString());
            model.setAccountTips(source.readString());
            model.setPwdRegEx(source.readString());
            model.setPwdHint(source.readString());
            model.setPwdReminder(source.readString());
            model.setPwdTips(source.readString());
            // Length 1 matches the array written by writeToParcel.
            boolean[] booleans = new boolean[1];
            source.readBooleanArray(booleans);
            model.setAvailable(booleans[0]);
            return model;
        }

        @Override
        public EbankImportTabEntry[] newArray(int size) {
            // Used by the framework to allocate typed arrays of entries.
            return new EbankImportTabEntry[size];
        }
    };

}
