/*
 * Shared model for the tax calculations: two InsuranceRate sets, salary and deduction, all
 * parcelable so that subclasses extend the stream by calling super first and then appending their
 * own values. Reads and writes follow the same fixed order: social insurance, housing fund,
 * salary, deduction. Each nested InsuranceRate writes its six doubles in constructor order, so its
 * Parcel constructor can pass them straight back. applyRate overwrites pensionRate in both rate
 * sets at once.
 */
package com.fenritra.basecalculator.calculation.tax.model

import android.os.Parcel
import android.os.Parcelable

open class BaseTaxVo : Parcelable {
    var socialInsuranceRate: InsuranceRate = InsuranceRate(0.12, 0.08, 0.02, 0.005, 0.0, 0.0)
    var housingFundRate: InsuranceRate = InsuranceRate(0.12, 0.2, 0.08, 0.02, 0.005, 0.005)
    var salary: Double = 0.0
    var deduction: Double = 0.0

    constructor()

    constructor(parcel: Parcel) : this() {
        socialInsuranceRate = parcel.readParcelable(BaseTaxVo::class.java.classLoader)
        housingFundRate = parcel.readParcelable(BaseTaxVo::class.java.classLoader)
        salary = parcel.readDouble()
        deduction = parcel.readDouble()
    }

    /**
     * Puts the same value into pensionRate of both rate objects; any other holder of these same
     * InsuranceRate references sees the change.
     */
    fun applyRate(useOldRate: Double) {
        socialInsuranceRate.pensionRate = useOldRate
        housingFundRate.pensionRate = useOldRate
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(socialInsuranceRate, 0)
        parcel.writeParcelable(housingFundRate, 0)
        parcel.writeDouble(salary)
        parcel.writeDouble(deduction)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six contribution rates, of which only pensionRate can change after construction;
     * currentPensionRate reads it live.
     */
    class InsuranceRate : Parcelable {
        var pensionRate: Double
        val medicalRate: Double
        val unemploymentRate: Double
        val injuryRate: Double
        val maternityRate: Double
        val housingFundRate: Double
        val currentPensionRate: Double
            get() = pensionRate


        constructor(pensionRate: Double, medicalRate: Double, unemploymentRate: Double,
                    injuryRate: Double, maternityRate: Double, housingFundRate: Double) {
            this.pensionRate = pensionRate
            this.medicalRate = medicalRate
            this.unemploymentRate = unemploymentRate
            this.injuryRate = injuryRate
            this.maternityRate = maternityRate
            this.housingFundRate = housingFundRate
        }

        /**
         * Kotlin evaluates the arguments left to right, so the six reads land in pensionRate,
         * medicalRate, unemploymentRate, injuryRate, maternityRate and housingFundRate, matching
         * writeToParcel.
         */
        constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble()) {
        }

        /**
         * Adds four of the six rates, leaving out maternityRate and housingFundRate; the default
         * social set gives 0.12 + 0.08 + 0.02 + 0.005 = 0.225.
         */
        fun sumAllRates(): Double {
            return pensionRate + medicalRate + unemploymentRate + injuryRate
        }

        fun sumWithoutPension(): Double {
            return medicalRate + unemploymentRate + injuryRate
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(pensionRate)
            parcel.writeDouble(medicalRate)
            parcel.writeDouble(unemploymentRate)
            parcel.writeDouble(injuryRate)
            parcel.writeDouble(maternityRate)
            parcel.writeDouble(housingFundRate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<InsuranceRate> {
            override fun createFromParcel(parcel: Parcel): InsuranceRate {
                return InsuranceRate(parcel)
            }

            override fun newArray(size: Int): Array<InsuranceRate?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BaseTaxVo> {
        override fun createFromParcel(parcel: Parcel): BaseTaxVo {
            return BaseTaxVo(parcel)
        }

        override fun newArray(size: Int): Array<BaseTaxVo?> {
            return arrayOfNulls(size)
        }
    }
}
