/*
 * Holds one repayment-credit list entry: amount, minimum spend, texts, validity times, layout and
 * background codes and a selection flag. setStatus turns a status code into a background code. The
 * public constructors fill the other fields with empty or zero values through one private
 * constructor. As a Parcelable it writes and reads eleven fields in the same order. dividerTitle
 * and needActiveVo are not among them, so after a round trip they are null and false.
 */
package com.fenritra.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * 还款金
 */
@Keep
public class RepayMoneyVo implements Parcelable {
    /**
     * Background codes 0 to 6; setStatus only ever picks 0, 1 or 2.
     */
    public static final int TYPE_BACKGROUND_VALID = 0;
    public static final int TYPE_BACKGROUND_USED = 1;
    public static final int TYPE_BACKGROUND_INVALID = 2;
    public static final int TYPE_BACKGROUND_CHOOSE = 3;
    public static final int TYPE_BACKGROUND_RED = 4;
    public static final int TYPE_BACKGROUND_BLUE = 5;
    public static final int TYPE_BACKGROUND_PURPLE = 6;

    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_EMPTY_VIEW = 2;

    /**
     * Private input codes for setStatus; any other status, such as 4, leaves the background
     * unchanged.
     */
    private static final int STATUS_TYPE_VALID = 2;   //有效
    private static final int STATUS_TYPE_USED = 3;    //已使用
    private static final int STATUS_TYPE_INVALID = 5; //已失效

    /**
     * couponId and the other strings set to "" start non-null, while title, description and
     * dividerTitle start as null.
     */
    private String couponId = ""; // 红包 Id
    private String moneyAmount = ""; //红包价格
    private String title; //红包标题
    private String moneyDescription = ""; //红包归属的标题
    private String requireAmount = ""; //使用该红包时最低金额限制
    private String description; //红包描述
    private String dividerTitle;
    private long beginTime; //开始时间
    private long deadline; //有效时间
    /**
     * Selection state, parceled as the last byte.
     */
    private boolean choosing = false; //是否正在选中
    private int backgroundType; //背景样式
    private int layoutType;//布局类型
    private boolean needActiveVo;

    public RepayMoneyVo() {
    }

    public RepayMoneyVo(int layoutType) {
        // Example: new RepayMoneyVo(ITEM_TYPE_CONTENT) sets dividerTitle, moneyAmount, title and
        // description to "", deadline to 0, backgroundType to 0 (TYPE_BACKGROUND_VALID) and
        // choosing to false.
        this("","","","",0,layoutType,0,false);
    }

    public RepayMoneyVo(int layoutType,String dividerTitle) {
       this(dividerTitle,"","","",0,layoutType,0,false);
    }

    /**
     * Reads six strings, two longs, two ints and one byte in writeToParcel's order; fields not
     * read keep their declared defaults.
     */
    private RepayMoneyVo(Parcel parcel){
        couponId    = parcel.readString();
        moneyAmount = parcel.readString();
        title       = parcel.readString();
        moneyDescription   = parcel.readString();
        requireAmount = parcel.readString();
        description = parcel.readString();
        beginTime    = parcel.readLong();
        deadline     = parcel.readLong();
        layoutType   = parcel.readInt();
        backgroundType = parcel.readInt();
        choosing    = parcel.readByte() != 0;
    }

    /**
     * couponId, moneyDescription and requireAmount are not set here and keep their "" defaults.
     */
    private RepayMoneyVo(String dividerTitle,String moneyAmount,String title,String description,long deadline,int layoutType,int backgroundType,boolean choosing){
        this.dividerTitle = dividerTitle;
        this.moneyAmount = moneyAmount;
        this.title = title;
        this.description = description;
        this.deadline = deadline;
        this.layoutType = layoutType;
        this.backgroundType = backgroundType;
        this.choosing = choosing;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Example: setStatus(5) sets backgroundType to TYPE_BACKGROUND_INVALID (2), setStatus(3) sets
     * it to TYPE_BACKGROUND_USED (1) and setStatus(2) sets it to TYPE_BACKGROUND_VALID (0); any
     * other code changes nothing.
     */
    public void  setStatus(int status){
        switch (status){
            case STATUS_TYPE_INVALID:
                setBackgroundType(RepayMoneyVo.TYPE_BACKGROUND_INVALID);
                break;
            case STATUS_TYPE_USED:
                setBackgroundType(RepayMoneyVo.TYPE_BACKGROUND_USED);
                break;
            case STATUS_TYPE_VALID:
                setBackgroundType(RepayMoneyVo.TYPE_BACKGROUND_VALID);
                break;

        }
    }

    public String getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(String requireAmount) {
        this.requireAmount = requireAmount;
    }

    public String getDividerTitle() {
        return dividerTitle;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public boolean isChoosing() {
        return choosing;
    }

    public void setChoosing(boolean choosing) {
        this.choosing = choosing;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMoneyDescription(String moneyDescription) {
        this.moneyDescription = moneyDescription;
    }

    public String getMoneyDescription() {
        return moneyDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNeedActiveVo(boolean needActiveVo) {
        this.needActiveVo = needActiveVo;
    }

    public boolean isNeedActiveVo() {
        return needActiveVo;
    }

    /**
     * Parcelable requires this static field by name; it builds instances through the private
     * Parcel constructor.
     */
    public static final Creator<RepayMoneyVo> CREATOR = new Creator<RepayMoneyVo>() {
        @Override
        public RepayMoneyVo createFromParcel(Parcel source) {
            return new RepayMoneyVo(source);
        }

        @Override
        public RepayMoneyVo[] newArray(int size) {
            return new RepayMoneyVo[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the private Parcel constructor field for field.
        dest.writeString(couponId);
        dest.writeString(moneyAmount);
        dest.writeString(title);
        dest.writeString(moneyDescription);
        dest.writeString(requireAmount);
        dest.writeString(description);
        dest.writeLong(beginTime);
        dest.writeLong(deadline);
        dest.writeInt(layoutType);
        dest.writeInt(backgroundType);
        dest.writeByte((byte) (choosing ? 1 : 0));
    }
}
