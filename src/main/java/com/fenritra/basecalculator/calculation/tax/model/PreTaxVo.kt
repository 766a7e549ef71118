/*
 * Carries the inputs of a pre-tax income calculation together with its preTaxIncome result,
 * parceling that value after the BaseTaxVo fields.
 */
package com.fenritra.basecalculator.calculation.tax.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 个人所得税计算：税前工资
 */
class PreTaxVo : BaseTaxVo {
    var preTaxIncome: Double = 0.0

    constructor(parcel: Parcel) : super(parcel) {
        preTaxIncome = parcel.readDouble()
    }

    constructor() : super() {
    }

    /**
     * Builds a pre-tax request from an after-tax one, copying the four base fields but not
     * afterTaxIncome; the rate objects are assigned by reference, so applyRate on either object
     * changes both.
     */
    constructor(afterTaxVo: AfterTaxVo) : super() {
        this.socialInsuranceRate = afterTaxVo.socialInsuranceRate
        this.housingFundRate = afterTaxVo.housingFundRate
        this.salary = afterTaxVo.salary
        this.deduction = afterTaxVo.deduction
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeDouble(preTaxIncome)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreTaxVo> {
        override fun createFromParcel(parcel: Parcel): PreTaxVo {
            return PreTaxVo(parcel)
        }

        override fun newArray(size: Int): Array<PreTaxVo?> {
            return arrayOfNulls(size)
        }
    }
}
