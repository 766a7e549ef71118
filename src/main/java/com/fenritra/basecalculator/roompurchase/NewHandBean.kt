package com.fenritra.basecalculator.roompurchase

import android.os.Parcel
import android.os.Parcelable

/**
 * 新房购房信息
 */
class NewHandBean : Parcelable {
    /**
     * 0 普通住宅，1 非普通住宅
     */
    var purchaseType: Int = 0
    /**
     * 建筑面积（平米）
     */
    var area: Double = 0.0
    /**
     * 单价（元/平米）
     */
    var unitPrice: Double = 0.0
    var hasElevator: Boolean = true
    /**
     * 买方家庭首次购房
     */
    var firstSet: Boolean = true

    constructor()

    constructor(parcel: Parcel) {
        purchaseType = parcel.readInt()
        area = parcel.readDouble()
        unitPrice = parcel.readDouble()
        hasElevator = parcel.readInt() != 0
        firstSet = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(purchaseType)
        parcel.writeDouble(area)
        parcel.writeDouble(unitPrice)
        parcel.writeInt(if (hasElevator) 1 else 0)
        parcel.writeInt(if (firstSet) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewHandBean> {
        override fun createFromParcel(parcel: Parcel): NewHandBean {
            return NewHandBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHandBean?> {
            return arrayOfNulls(size)
        }
    }
}
