/*
 * Holds the inputs of an after-tax income calculation plus its afterTaxIncome result, and moves
 * them through a Parcel with the inherited BaseTaxVo fields first and its own double last.
 */
package com.fenritra.basecalculator.calculation.tax.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 个人所得税计算：到手工资
 */
class AfterTaxVo : BaseTaxVo {
    var afterTaxIncome: Double = 0.0

    /**
     * This read must come after super(parcel) because writeToParcel appends afterTaxIncome after
     * the base fields.
     */
    constructor(parcel: Parcel) : super(parcel) {
        afterTaxIncome = parcel.readDouble()
    }

    constructor() : super() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeDouble(afterTaxIncome)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AfterTaxVo> {
        override fun createFromParcel(parcel: Parcel): AfterTaxVo {
            return AfterTaxVo(parcel)
        }

        override fun newArray(size: Int): Array<AfterTaxVo?> {
            return arrayOfNulls(size)
        }
    }


}
