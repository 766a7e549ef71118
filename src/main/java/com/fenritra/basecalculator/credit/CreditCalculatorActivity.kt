/*
 * Runs a credit-card instalment calculator screen. onCreate sets the layout, styles the title bar,
 * fills the bank, amount and period cells from CreditRateUtils and wires up the calculate button.
 * Choosing a bank rebuilds the period options from that bank's month list. calculate reads the
 * three cells, looks up the bank's rate for the chosen period, and writes the total and the
 * per-period payment into the result views. Both setup and calculation catch every Exception and
 * only log it.
 */
package com.fenritra.basecalculator.credit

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
import unnamed.AppResources.AppDrawableIds
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppStringIds
import unnamed.AppResources.AppViewIds
import unnamed.CreditRateUtils
import unnamed.LogHelper
import unnamed.MoneyFormatter
import unnamed.ResourceUtil
import unnamed.SelectListener
import unnamed.TitleBar
import unnamed.ToastUtils

class CreditCalculatorActivity : CalculatorBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppLayoutIds.activity_credit_calculator)
        initToolbar()
        initSelectors()
    }

    private fun initToolbar() {
        val toolbar = TitleBar(this)
        val title = getString(AppStringIds.main_credit)
        setPageTitle(title)
        // -0x1 is the ARGB int 0xFFFFFFFF (opaque white) and -0X1000000 is 0xFF000000 (opaque
        // black), so the bar is white with a black title.
        toolbar.setTitleBarColor(-0x1)
        toolbar.titleText.setTextColor(-0X1000000)
        toolbar.setBackIcon(ResourceUtil.getDrawable(AppDrawableIds.left_back_icon))
        ActionTracker.trackView("信用卡分期计算器页")
    }

    private fun initSelectors() {
        try {
            // init must run before bankNames and getMonthList are read. If bankNames is null, the
            // !! throws and the catch logs it. The rest of this method is then skipped, so the
            // calculate button never gets a listener.
            CreditRateUtils.init(this)
            val bankNames = CreditRateUtils.bankNames!!
            val selectList: MutableList<DialogSelectCell.Item> = ArrayList()
            (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).setRightArrow(0)
            (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).setTitle("银行")
            for (s in bankNames) {
                // Each bank name is used for both Item arguments and added in list order, so
                // option positions match bankNames indices, which the bank listener relies on.
                selectList.add(DialogSelectCell.Item(s, s))
            }
            (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).setOptions(selectList)
            (findViewById<View>(AppViewIds.credit_amount) as BaseCell).setTitle("分期金额")
            (findViewById<View>(AppViewIds.credit_amount) as BaseCell).setSecondHint("请输入分期金额")
            // The period list is built here from the bank the cell holds, and again for each bank
            // picked.
            val monthList = CreditRateUtils.getMonthList(
                (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).getSecondInput()
            )
            val monthSelect: MutableList<DialogSelectCell.Item> = ArrayList()
            for (s in monthList) {
                // The first Item argument gets the 期 suffix and the second keeps the bare count,
                // for example 12期 and 12.
                val optionStr = s + "期"
                monthSelect.add(DialogSelectCell.Item(optionStr, s))
            }
            (findViewById<View>(AppViewIds.credit_month) as DialogSelectCell).setRightArrow(0)
            (findViewById<View>(AppViewIds.credit_month) as DialogSelectCell).setTitle("期数")
            (findViewById<View>(AppViewIds.credit_month) as DialogSelectCell).setOptions(monthSelect)
            // The picked period stays when the new bank offers it.
            (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).setListener(SelectListener { index, _, _, _ ->
                val months = CreditRateUtils.getMonthList(bankNames[index])
                val monthCell = findViewById<View>(AppViewIds.credit_month) as DialogSelectCell
                // indexOf returns -1 when the held period is not in the new list, and maxOf turns
                // that into 0. For example, a held 24 against a list of 3, 6, 12 falls back to the
                // first option, 3.
                monthCell.setOptions(months.map { DialogSelectCell.Item(it + "期", it) }, maxOf(0, months.indexOf(monthCell.getSecondInput())))
            })
            (findViewById<View>(AppViewIds.calculator_btn) as Button).setOnClickListener { calculate() }
        } catch (e: Exception) {
            LogHelper.logException(e)
        }
    }

    private fun calculate() {
        try {
            ActionTracker.trackClickWithCustom(
                "信用卡分期计算器页_开始计算",
                (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).getSecondInput())
            if ((findViewById<View>(AppViewIds.credit_amount) as BaseCell).getSecondInput().isEmpty()) {
                ToastUtils.showToast("请输入分期金额")
                return
            }
            // The keyboard is closed through the amount cell's window token so the result is not
            // hidden behind it.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow((findViewById<View>(AppViewIds.credit_amount) as BaseCell).windowToken, 0)
            }
            val bankName = (findViewById<View>(AppViewIds.credit_bank) as DialogSelectCell).getSecondInput()
            val monent = (findViewById<View>(AppViewIds.credit_amount) as BaseCell).getSecondInput().toDouble()
            val month = (findViewById<View>(AppViewIds.credit_month) as DialogSelectCell).getSecondInput()
            // The rate is read as a percentage: a returned 7.2 becomes a ratio of 0.072.
            val ratio = CreditRateUtils.getCurrentRatio(
                bankName, month).toDouble() / 100

            // 算每期钱和总的钱
            val total = monent * (1 + ratio)
            // The fee is applied once to the principal. An amount of 12000 at ratio 0.072 gives a
            // total of 12864, which over 12 periods is 1072 each.
            val everyMonent = total / month.toDouble()
            val everyPaymentTextView = findViewById<View>(AppViewIds.each_payment) as TextView
            everyPaymentTextView.text = MoneyFormatter.format2Decimals(everyMonent)
            val totalPaymentTextView = findViewById<View>(AppViewIds.total_payment) as TextView
            totalPaymentTextView.text = MoneyFormatter.format2Decimals(total)
            (findViewById<View>(AppViewIds.crl_credit) as CalculateResultLineLayout).startAnimation()
        } catch (e: Exception) {
            LogHelper.logException(e)
        }
    }
}
