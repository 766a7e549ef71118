/*
 * Screen that computes the monthly and total repayment of a car loan paid in equal monthly
 * installments. onCreate sets the layout, then the title bar, then the input cells, whose
 * calculate button runs calculateLoan. That method validates the price and rate fields and parses
 * the down-payment share and term from their picker labels. It then writes two formatted results
 * and animates the result block. Every view lookup goes through getCachedView, which memoizes
 * findViewById by id.
 */
package com.fenritra.basecalculator.carloan

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.fenritra.basecalculator.CalculatorBaseActivity
import com.fenritra.basecalculator.widget.BaseCell
import com.fenritra.basecalculator.widget.CalculateResultLineLayout
import com.fenritra.basecalculator.widget.DialogSelectCell
import unnamed.ActionTracker
import unnamed.MoneyFormatter
import unnamed.R
import unnamed.ResourceUtil
import unnamed.TitleBar
import unnamed.ToastUtils

class CarCalculatorActivity : CalculatorBaseActivity() {


    private var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_calculator)
        initToolbar()
        initInputs()
    }

    private fun initToolbar() {
        var titleBar = TitleBar(this)
        val title = getString(R.string.main_car)
        setPageTitle(title)
        titleBar.setTitleBarColor(Color.WHITE)
        titleBar.getTitleText().setTextColor(Color.BLACK)
        titleBar.setBackIcon(ResourceUtil.getDrawable(R.drawable.left_back_icon))
        ActionTracker.trackView("车贷计算器页")
    }

    /**
     * Closes the screen after the base back handling.
     */
    override fun performBack() {
        super.performBack()
        finish()
    }

    /**
     * Sets titles on the cells, passes 4 to setEtNumLimit for the price and rate fields, and gives
     * the down-payment and term pickers five labeled options each.
     */
    private fun initInputs() {
        (getCachedView(R.id.loan_amount) as BaseCell).setTitle("购车价格（万）")
        (getCachedView(R.id.loan_amount) as BaseCell).setEtNumLimit(4)

        (getCachedView(R.id.repayments_ratio) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.repayments_ratio) as DialogSelectCell).setTitle("首付比例")
        (getCachedView(R.id.repayments_ratio) as DialogSelectCell).setOptions(
                listOf(DialogSelectCell.Item("7成", "7成"),
                DialogSelectCell.Item("6成", "6成"),
                DialogSelectCell.Item("5成", "5成"),
                DialogSelectCell.Item("4成", "4成"),
                DialogSelectCell.Item("3成", "3成")), 2
        )

        (getCachedView(R.id.loan_years) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.loan_years) as DialogSelectCell).setTitle("贷款年限")
        (getCachedView(R.id.loan_years) as DialogSelectCell).setOptions(
                listOf(DialogSelectCell.Item("5年", "5年"),
                DialogSelectCell.Item("4年", "4年"),
                DialogSelectCell.Item("3年", "3年"),
                DialogSelectCell.Item("2年", "2年"),
                DialogSelectCell.Item("1年", "1年")), 2
        )

        (getCachedView(R.id.loan_ratio) as BaseCell).setTitle("贷款利率 (%）")
        (getCachedView(R.id.loan_ratio) as BaseCell).setEtNumLimit(4)
        (getCachedView(R.id.loan_ratio) as BaseCell).setSecondHint("请输入贷款利率")

        (getCachedView(R.id.calculator_btn) as Button).setOnClickListener {
            ActionTracker.trackClick("车贷计算器页_开始计算")
            calculateLoan()
        }
    }

    private fun calculateLoan() {
        if ((getCachedView(R.id.loan_amount) as BaseCell).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入贷款金额")
            return
        }

        if ((getCachedView(R.id.loan_ratio) as BaseCell).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入贷款利率")
            return
        }

        // Price is entered in units of 10,000 (万), so it must lie between 5.0 and 999.99.
        if ((getCachedView(R.id.loan_amount) as BaseCell).getSecondInput().toDouble() < 5 || (getCachedView(R.id.loan_amount) as BaseCell).getSecondInput().toDouble() > 999.99) {
            ToastUtils.showToast("请输入5.0万~999.99万之间的贷款金额")
            return
        }

        // Rates above 10 percent stop here; any other value goes on to the calculation.
        if ((getCachedView(R.id.loan_ratio) as BaseCell).getSecondInput().toDouble() > 10) {
            ToastUtils.showToast("请输入0.0%~10.00%之间的贷款利率")
            return
        } else {
            // Hides the soft keyboard using the price cell's window token, so the results are
            // visible.
            val m = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (m.isActive) {
                m.hideSoftInputFromWindow((getCachedView(R.id.loan_amount) as BaseCell).windowToken, 0)
            }
            val below = (getCachedView(R.id.loan_amount) as BaseCell).getSecondInput().toDouble()
            var years = (getCachedView(R.id.loan_years) as DialogSelectCell).getSecondInput()
            // The term label carries a 年 suffix, so "3年" becomes 3.0 years, or 36 payments below.
            val year = years.trim().replace("年", "").toDouble()
            val rate = (getCachedView(R.id.loan_ratio) as BaseCell).getSecondInput().toDouble()
            var repayments = (getCachedView(R.id.repayments_ratio) as DialogSelectCell).getSecondInput()
            // Labels count tenths paid up front, so "5成" becomes 0.5 and 1 - repayment is the
            // share borrowed.
            val repayment = (repayments.trim().replace("成", "").toDouble()) / 10
            // Monthly interest rate from the yearly percentage
            val monthRate = rate / 1200
            // With a zero rate the financed amount is split evenly: price 10 (万), 5成 down and 3
            // years give 10000 × 0.5 × 10 / 36 ≈ 1388.89 per month.
            val eachPayment = if (monthRate == 0.0) {
                10000 * ((1 - repayment) * below / (12 * year))
            } else {
                // Equal-installment formula P·r·(1+r)^n / ((1+r)^n − 1) with n = 12 × year; P =
                // 50,000 at 6 % (r = 0.005) over n = 36 gives about 1521.10 a month, and the total
                // shown is that times 36, about 54,759.60.
                10000 * ((1 - repayment) * below * monthRate * Math.pow(1 + monthRate, 12 * year) / (Math.pow(monthRate + 1, 12 * year) - 1))
            }
            (getCachedView(R.id.each_payment) as TextView).setText(MoneyFormatter.format2Decimals(eachPayment))
            (getCachedView(R.id.total_payment) as TextView).setText(MoneyFormatter.format2Decimals(eachPayment * year * 12))
            (getCachedView(R.id.crl_result) as CalculateResultLineLayout).startAnimation()
        }
    }

    /**
     * Calls findViewById only on a cache miss; a null result is stored too but still reads as a
     * miss, so that id is looked up again on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }
}
