package com.fenritra.basecalculator.roompurchase

import android.os.Parcel
import android.os.Parcelable

/**
 * 二手房购房信息
 */
class SecondHandBean : Parcelable {
    /**
     * 0 普通住宅，1 非普通住宅
     */
    var purchaseType: Int = 0
    /**
     * 建筑面积（平米）
     */
    var area: Double = 0.0
    /**
     * 本次成交总价（万元）
     */
    var totalPrice: Double = 0.0
    /**
     * 卖方购入时的成交价（万元）
     */
    var originalPrice: Double = 0.0
    /**
     * 买方家庭首套
     */
    var isFirstSet: Boolean = true
    /**
     * 卖方家庭唯一住宅
     */
    var isOnlySet: Boolean = true
    /**
     * 卖方房产证持有时间：0 不满2年，1 2-5年，2 满5年
     */
    var holdingTime: Int = 0
    /**
     * 佣金点数（%）
     */
    var commission: Double = 0.0

    constructor()

    constructor(parcel: Parcel) {
        purchaseType = parcel.readInt()
        area = parcel.readDouble()
        totalPrice = parcel.readDouble()
        originalPrice = parcel.readDouble()
        isFirstSet = parcel.readInt() != 0
        isOnlySet = parcel.readInt() != 0
        holdingTime = parcel.readInt()
        commission = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(purchaseType)
        parcel.writeDouble(area)
        parcel.writeDouble(totalPrice)
        parcel.writeDouble(originalPrice)
        parcel.writeInt(if (isFirstSet) 1 else 0)
        parcel.writeInt(if (isOnlySet) 1 else 0)
        parcel.writeInt(holdingTime)
        parcel.writeDouble(commission)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondHandBean> {
        override fun createFromParcel(parcel: Parcel): SecondHandBean {
            return SecondHandBean(parcel)
        }

        override fun newArray(size: Int): Array<SecondHandBean?> {
            return arrayOfNulls(size)
        }
    }
}
