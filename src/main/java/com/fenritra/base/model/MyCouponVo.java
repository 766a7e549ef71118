/*
 * Holds the data for one coupon list entry: ids, amount and texts, time stamps, display codes and
 * an optional ad operation object. The int and string constants name the codes these fields take.
 * Instances cross Android component boundaries as a Parcelable. writeToParcel and the private
 * Parcel constructor handle the same fields in the same fixed order, and CREATOR links the two.
 */
package com.fenritra.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fenritra.base.model.adv.AdOperationVo;

@Keep
public class MyCouponVo implements Parcelable {
    /**
     * Background style codes for backgroundType, from 0 to 9; 0 is also the value of an unset
     * field.
     */
    public static final int TYPE_BACKGROUND_VALID = 0;
    public static final int TYPE_BACKGROUND_USED = 1;
    public static final int TYPE_BACKGROUND_INVALID = 2;
    public static final int TYPE_BACKGROUND_CHOOSE = 3;
    public static final int TYPE_BACKGROUND_RED = 4;
    public static final int TYPE_BACKGROUND_BLUE = 5;
    public static final int TYPE_BACKGROUND_PURPLE = 6;
    public static final int TYPE_BACKGROUND_GRAY = 7;
    public static final int TYPE_BACKGROUND_LIGHT_ORANGE_FAKE = 8;
    public static final int TYPE_BACKGROUND_LIGHT_ORANGE = 9;

    /**
     * Row layout codes; an unset layoutType holds 0, the content code.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_EMPTY_VIEW = 2;
    public static final int ITEM_TYPE_AD = 3;

    /**
     * Codes for moneyAmountType, either a fixed or a random amount.
     */
    public static final int MONEY_AMOUNT_TYPE_FIX = 1;
    public static final int MONEY_AMOUNT_TYPE_RANDOM = 2;

    public static final int SHOW_TYPE_RECENT = 1;//1表示最近可领取红包
    public static final int SHOW_TYPE_REPAY_MONEY = 2;//2表示还款金
    public static final int SHOW_TYPE_LOAN = 3;//3表示贷款
    public static final int SHOW_TYPE_ALL = 4; //默认显示所有
    public static final int SHOW_TYPE_REPAY_MONEY_NEED_ACTIVE = 5;//5表示需激活的还款金

    /**
     * Codes for gainCouponType; none of them equals 0, the value the divider constructor leaves.
     */
    public static final int COUPON_TYPE_GAIN = 1;  //可领取
    public static final int COUPON_TYPE_GAINED = 2;//已领取
    public static final int COUPON_TYPE_OVER_GAINED = 3;
    public static final int COUPON_TYPE_CAN_NOT_GAIN = 4;//无法领取

    /**
     * Status codes here are strings, while RepayMoneyVo keeps private int status codes with
     * different values.
     */
    public static final String STATUS_TYPE_USED = "2";   //已使用
    public static final String STATUS_TYPE_INVALID = "3";//已失效
    public static final String STATUS_TYPE_IN_ACTIVE = "5";

    private String couponId; // 红包 Id
    private String activityId;//活动id
    /**
     * Strings initialised to "" stay non-null on a default-constructed object, while fields with
     * no initializer start as null.
     */
    private String moneyAmount = ""; //红包价格
    private int moneyAmountType; //红包金额类型
    private String moneyTitle;//红包金额附近的title
    private String dividerTitle;//item分割title
    private String title; //红包标题
    private String moneyDescription = ""; //红包归属的标题
    private String actionDescription = ""; //动作描述，用来显示自定义领取等操作，可以没有
    private String timeDescription = "";//时间描述，用来显示到期时间/剩余时间，可以没有
    private long beginTime; //开始时间
    private long deadline; //有效时间
    private long gainTime;//领取时间
    private long useTime;//使用时间
    private String description; //红包描述
    private String introduce = ""; //介绍
    private int gainCouponType; //领取状态
    private boolean isFake; //是否为伪造的红包
    /**
     * Written to the parcel, so the expanded state survives a round trip.
     */
    private boolean isIntroduceExpand = false; //用户是否点击展开
    private int backgroundType; //背景样式
    private int showType;//显示类型
    private int layoutType;//布局类型
    /**
     * Not part of the parcel, so an instance rebuilt through CREATOR has this field null.
     */
    private AdOperationVo opertionVo;//运营位数据
    private String redirectUrl;
    private boolean needActiveVo;

    public MyCouponVo() {
    }

    /**
     * Sets only layoutType; every other field keeps its declared default.
     */
    public MyCouponVo(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Must read in exactly the order writeToParcel writes: twelve strings, four longs, two flag
     * bytes, five ints, then the needActiveVo byte. A mismatch shifts every later value.
     */
    private MyCouponVo(Parcel parcel){
        couponId = parcel.readString();
        activityId = parcel.readString();
        moneyAmount = parcel.readString();
        moneyTitle = parcel.readString();
        dividerTitle = parcel.readString();
        title = parcel.readString();
        moneyDescription = parcel.readString();
        actionDescription = parcel.readString();
        timeDescription = parcel.readString();
        introduce = parcel.readString();
        description = parcel.readString();
        redirectUrl = parcel.readString();
        gainTime = parcel.readLong();
        beginTime = parcel.readLong();
        deadline = parcel.readLong();
        useTime = parcel.readLong();
        // Booleans travel as one byte, and any non-zero value reads as true.
        isFake = parcel.readByte()!=0;
        isIntroduceExpand = parcel.readByte()!=0;
        layoutType = parcel.readInt();
        backgroundType = parcel.readInt();
        showType = parcel.readInt();
        moneyAmountType = parcel.readInt();
        gainCouponType = parcel.readInt();
        needActiveVo = parcel.readByte() != 0;
    }

    /**
     * Fields not passed here, such as couponId or introduce, keep their declared defaults.
     */
    private MyCouponVo(String dividerTitle,String moneyAmount,String moneyTitle,String title,String description,long deadline,int layoutType,int backgroundType,int showType,int gainCouponType){
        this.dividerTitle = dividerTitle;
        this.moneyAmount = moneyAmount;
        this.moneyTitle = moneyTitle;
        this.title = title;
        this.description = description;
        this.deadline = deadline;
        this.layoutType = layoutType;
        this.backgroundType = backgroundType;
        this.showType = showType;
        this.gainCouponType = gainCouponType;
    }

    public MyCouponVo(int layoutType,String dividerTitle) {
       // Example: new MyCouponVo(ITEM_TYPE_TITLE, "Expired") yields an empty amount, titles and
       // description, a deadline of 0 and backgroundType 0 (TYPE_BACKGROUND_VALID). It also leaves
       // showType and gainCouponType at 0, which match no SHOW_TYPE or COUPON_TYPE code.
       this(dividerTitle,"","","","",0,layoutType,0,0,0);
    }

    public AdOperationVo getOpertionVo() {
        return opertionVo;
    }

    public void setOpertionVo(AdOperationVo opertionVo) {
        this.opertionVo = opertionVo;
    }

    public String getTimeDescription() {
        return timeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getMoneyAmountType() {
        return moneyAmountType;
    }

    public void setMoneyAmountType(int moneyAmountType) {
        this.moneyAmountType = moneyAmountType;
    }

    public String getRedirectUrl(){
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl){
        this.redirectUrl = redirectUrl;
    }

    public String getMoneyTitle() {
        return moneyTitle;
    }

    public void setMoneyTitle(String moneyTitle) {
        this.moneyTitle = moneyTitle;
    }

    public int getGainCouponType() {
        return gainCouponType;
    }

    public void setGainCouponType(int gainCouponType) {
        this.gainCouponType = gainCouponType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public long getGainTime() {
        return gainTime;
    }

    public void setGainTime(long gainTime) {
        this.gainTime = gainTime;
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

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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
     * Parcelable looks up this static field by name, and it rebuilds each object with the private
     * Parcel constructor.
     */
    public static final Creator<MyCouponVo> CREATOR = new Creator<MyCouponVo>() {
        @Override
        public MyCouponVo createFromParcel(Parcel source) {
            return new MyCouponVo(source);
        }

        @Override
        public MyCouponVo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new MyCouponVo[size];
        }
    };

    public boolean isIntroduceExpand() {
        return isIntroduceExpand;
    }

    public void setIntroduceExpand(boolean introduceExpand) {
        isIntroduceExpand = introduceExpand;
    }

    /**
     * There is no setter, so dividerTitle comes only from a constructor or a parcel.
     */
    public String getDividerTitle() {
        return dividerTitle;
    }

    public boolean isFake() {
        return isFake;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the private Parcel constructor reads back, so any field
        // must be added or moved in both places together.
        dest.writeString(couponId);
        dest.writeString(activityId);
        dest.writeString(moneyAmount);
        dest.writeString(moneyTitle);
        dest.writeString(dividerTitle);
        dest.writeString(title);
        dest.writeString(moneyDescription);
        dest.writeString(actionDescription);
        dest.writeString(timeDescription);
        dest.writeString(introduce);
        dest.writeString(description);
        dest.writeString(redirectUrl);
        dest.writeLong(gainTime);
        dest.writeLong(beginTime);
        dest.writeLong(deadline);
        dest.writeLong(useTime);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (isFake ? 1:0));
        dest.writeByte((byte) (isIntroduceExpand ? 1 : 0));
        dest.writeInt(layoutType);
        dest.writeInt(backgroundType);
        dest.writeInt(showType);
        dest.writeInt(moneyAmountType);
        dest.writeInt(gainCouponType);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeByte((byte) (needActiveVo ? 1 : 0));

    }
}
