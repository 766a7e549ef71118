package com.fenritra.basecalculator.calculation.prerepay.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 提前还款计算：贷款信息
 */
class PreRepayVo : Parcelable {
    /**
     * 贷款金额（元）
     */
    var loanAmount: Double = 0.0
    var years: Int = 0
    /**
     * 年利率，百分数，例如 4.9 表示 4.9%
     */
    var annualRate: Double = 0.0
    /**
     * 已还期数
     */
    var paidMonths: Int = 0
    /**
     * 提前还款金额（元）
     */
    var prepaymentAmount: Double = 0.0

    val totalMonths: Int
        get() = years * 12

    constructor(loanAmount: Double, years: Int, annualRate: Double, paidMonths: Int) {
        this.loanAmount = loanAmount
        this.years = years
        this.annualRate = annualRate
        this.paidMonths = paidMonths
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) {
        loanAmount = parcel.readDouble()
        years = parcel.readInt()
        annualRate = parcel.readDouble()
        paidMonths = parcel.readInt()
        prepaymentAmount = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(loanAmount)
        parcel.writeInt(years)
        parcel.writeDouble(annualRate)
        parcel.writeInt(paidMonths)
        parcel.writeDouble(prepaymentAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreRepayVo> {
        override fun createFromParcel(parcel: Parcel): PreRepayVo {
            return PreRepayVo(parcel)
        }

        override fun newArray(size: Int): Array<PreRepayVo?> {
            return arrayOfNulls(size)
        }
    }
}
