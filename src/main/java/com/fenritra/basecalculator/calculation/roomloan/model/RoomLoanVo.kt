package com.fenritra.basecalculator.calculation.roomloan.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 房贷计算：贷款信息
 */
class RoomLoanVo : Parcelable {
    /**
     * 贷款金额（元）
     */
    var loanAmount: Double = 0.0
    /**
     * 年利率，百分数，例如 4.9 表示 4.9%
     */
    var annualRate: Double = 0.0
    /**
     * 贷款月数
     */
    var totalMonths: Int = 0

    constructor(loanAmount: Double, annualRate: Double, totalMonths: Int) {
        this.loanAmount = loanAmount
        this.annualRate = annualRate
        this.totalMonths = totalMonths
    }

    constructor(parcel: Parcel) {
        loanAmount = parcel.readDouble()
        annualRate = parcel.readDouble()
        totalMonths = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(loanAmount)
        parcel.writeDouble(annualRate)
        parcel.writeInt(totalMonths)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomLoanVo> {
        override fun createFromParcel(parcel: Parcel): RoomLoanVo {
            return RoomLoanVo(parcel)
        }

        override fun newArray(size: Int): Array<RoomLoanVo?> {
            return arrayOfNulls(size)
        }
    }
}
