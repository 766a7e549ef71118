/*
 * Shows the fee breakdown for a home purchase, choosing the breakdown by which Parcelable extra
 * the launching intent carries. onCreate reads a NewHandBean or a SecondHandBean and runs it
 * through HousingTaxCalculator. It then writes the totals and itemized rows into the layout's
 * cards and detail rows, reaching each view through findCachedView. It also stores the
 * calculator's explanation text in dialogText. showHouseDescDialog later puts that text into a
 * popup whose two buttons dismiss it through GotItListener and CloseListener.
 */
package com.fenritra.basecalculator.roompurchase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.fenritra.basecalculator.CalculatorBaseActivity

import unnamed.ActionTracker
import unnamed.AlertDialog2
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppViewIds
import unnamed.HousingTaxCalculator
import unnamed.LogHelper
import unnamed.ModuleIds.CommonViewIds
import unnamed.MoneyFormatter

class RoomPurchaseResultActivity : CalculatorBaseActivity() {

    /**
     * Explanation text from the calculator result, assigned in either branch of onCreate and shown
     * by showHouseDescDialog; it stays empty until onCreate sets it.
     */
    private var dialogText: String = ""

    /**
     * Lookup cache keyed by view id, so repeated findCachedView calls skip findViewById; it lives
     * as long as the activity and is never cleared.
     */
    private val viewCache = HashMap<Int,View?>()

    /**
     * Fills the result page from the intent extras; every id used must exist in
     * activity_room_purchase_result with the cast type, since each `as` cast fails on a null or
     * differently typed view.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppLayoutIds.activity_room_purchase_result)
        setPageTitle("计算结果")
        ActionTracker.trackView("购房交易费计算结果页")
        // The start-calculation click is logged here when the page opens, so each creation of this
        // page, recreation included, records one.
        ActionTracker.trackClick("购房交易费计算器页_开始计算")
        // Either extra may be absent; the NewHand extra wins when both are present.
        val newHandData = intent.getParcelableExtra<NewHandBean?>("NewHand")
        val secondHandData = intent.getParcelableExtra<SecondHandBean?>("SecondHand")

        // A new-home result fills only four detail rows, and its right card shows the house price
        // (unit price times area) rather than a commission.
        if (newHandData != null) {
            val data = HousingTaxCalculator.calculateNewHandTaxes(newHandData)
            // Fields map to rows as left = deed tax, top = maintenance fund, bottom = transaction
            // fee, right = registration fee; for example 30000 + 5000 + 500 + 80 gives a total of
            // 35580.
            val totalPay: Double = data.left +data.top +data.right +data.bottom

            dialogText = data.title

            (findCachedView(AppViewIds.card_left_title) as TextView).text = "税款总计"
            (findCachedView(AppViewIds.card_left) as TextView).text = MoneyFormatter.format2Decimals(totalPay)
            (findCachedView(AppViewIds.card_right_title) as TextView).text = "房屋总价"
            (findCachedView(AppViewIds.card_right) as TextView).text =
                    MoneyFormatter.formatAbbreviated(newHandData.unitPrice * newHandData.area)
            (findCachedView(AppViewIds.detail_title_1) as TextView).text = "契税"
            (findCachedView(AppViewIds.detail_value_1) as TextView).text  = MoneyFormatter.format2Decimals(data.left) + "元"
            (findCachedView(AppViewIds.detail_title_2) as TextView).text = "公共维修基金"
            (findCachedView(AppViewIds.detail_value_2) as TextView).text = MoneyFormatter.format2Decimals(data.top) + "元"

            (findCachedView(AppViewIds.detail_title_3) as TextView).text = "交易手续费"
            (findCachedView(AppViewIds.detail_value_3) as TextView).text = MoneyFormatter.format2Decimals(data.bottom) + "元"

            (findCachedView(AppViewIds.detail_title_4) as TextView).text = "产权登记费"
            (findCachedView(AppViewIds.detail_value_4) as TextView).text = MoneyFormatter.format2Decimals(data.right) + "元"

            (findCachedView(AppViewIds.detail_lay_5) as FrameLayout).visibility = View.GONE
            (findCachedView(AppViewIds.detail_lay_6) as FrameLayout).visibility = View.GONE
            (findCachedView(AppViewIds.detail_lay_7) as FrameLayout).visibility = View.GONE
            (findCachedView(AppViewIds.detail_lay_8) as FrameLayout).visibility = View.GONE
            (findCachedView(AppViewIds.detail_lay_9) as FrameLayout).visibility = View.GONE

        } else {
            // Reached whenever NewHand is missing, so the !! requires the SecondHand extra; a
            // launch carrying neither throws a NullPointerException before anything is shown.
            val data = HousingTaxCalculator.calculateSecondHandTaxes(secondHandData!!)
            dialogText = data.summaryText
            // The tax total sums the eight tax and fee fields but leaves out commission, which
            // appears separately in the right card and in row 9; for example, eight fees of 1000
            // each give 8000, while a 20000 commission stays apart.
            val totalPay: Double = data.deedTax + data.valueAddedTax + data.personalIncomeTax + data.stampDuty + data.landValueAddedTax + data.registrationFee + data.transactionFee + data.stampPasting
            val totalEarn = data.commission

            (findCachedView(AppViewIds.card_left_title) as TextView).text = "税款总计"
            (findCachedView(AppViewIds.card_left) as TextView).text = MoneyFormatter.format2Decimals(totalPay) + "元"
            (findCachedView(AppViewIds.card_right_title) as TextView).text = "佣金总计"
            (findCachedView(AppViewIds.card_right) as TextView).text = MoneyFormatter.format2Decimals(totalEarn) + "元"
            (findCachedView(AppViewIds.detail_title_1) as TextView).text = "增值税"
            (findCachedView(AppViewIds.detail_value_1) as TextView).text = MoneyFormatter.format2Decimals(data.valueAddedTax) + "元"
            (findCachedView(AppViewIds.detail_title_2) as TextView).text = "个人所得税"
            (findCachedView(AppViewIds.detail_value_2) as TextView).text = MoneyFormatter.format2Decimals(data.personalIncomeTax) + "元"
            (findCachedView(AppViewIds.detail_title_3) as TextView).text = "契税"
            (findCachedView(AppViewIds.detail_value_3) as TextView).text = MoneyFormatter.format2Decimals(data.deedTax) + "元"
            (findCachedView(AppViewIds.detail_title_4) as TextView).text = "交易手续费"
            (findCachedView(AppViewIds.detail_value_4) as TextView).text = MoneyFormatter.format2Decimals(data.transactionFee) + "元"
            (findCachedView(AppViewIds.detail_title_5) as TextView).text = "权属登记费"
            (findCachedView(AppViewIds.detail_value_5) as TextView).text = MoneyFormatter.format2Decimals(data.registrationFee) + "元"
            (findCachedView(AppViewIds.detail_title_6) as TextView).text = "印花税"
            (findCachedView(AppViewIds.detail_value_6) as TextView).text = MoneyFormatter.format2Decimals(data.stampDuty) + "元"
            (findCachedView(AppViewIds.detail_title_7) as TextView).text = "土地增值税"
            (findCachedView(AppViewIds.detail_value_7) as TextView).text = MoneyFormatter.format2Decimals(data.landValueAddedTax) + "元"
            (findCachedView(AppViewIds.detail_title_8) as TextView).text = "贴花"
            (findCachedView(AppViewIds.detail_value_8) as TextView).text = MoneyFormatter.format2Decimals(data.stampPasting) + "元"
            (findCachedView(AppViewIds.detail_title_9) as TextView).text = "佣金"
            (findCachedView(AppViewIds.detail_value_9) as TextView).text = MoneyFormatter.format2Decimals(data.commission) + "元"
        }

        (findCachedView(AppViewIds.detail_push_desc_dialog) as ImageView).setOnClickListener {
            ActionTracker.trackClick("购房交易费计算结果页_缴费明细说明")
            // dialogText was already filled earlier in onCreate, so the popup shows the text for
            // the result on screen.
            showHouseDescDialog()
        }
    }

    /**
     * 显示关于房屋的说明
     */
    @SuppressLint("SetTextI18n")
    private fun showHouseDescDialog() {
        // Any failure while inflating or building the dialog is logged and swallowed, so the page
        // stays open without a popup.
        try {
            ActionTracker.trackView("购房交易费计算器页_购房类型说明弹窗")
            val builder = AlertDialog2.AlertDialogBuilder(this@RoomPurchaseResultActivity)
            // Inflated without a parent; it becomes the dialog content through setView below.
            val messageView: View = LayoutInflater.from(this@RoomPurchaseResultActivity).inflate(AppLayoutIds.dialog_new_house_desc, null)
            val closeView = messageView.findViewById<ImageView>(CommonViewIds.close_btn)
            val gotItView = messageView.findViewById<Button>(CommonViewIds.confirm_btn)
            val infoTextView = messageView.findViewById<TextView>(CommonViewIds.message_tv)
            infoTextView.text = dialogText
            builder.setView(messageView)
            //房屋类型说明的弹窗
            val newHouseDescDialog = builder.buildDialog()
            // Listeners are attached only after buildDialog because each needs the built dialog
            // instance in order to dismiss it.
            gotItView.setOnClickListener(GotItListener(newHouseDescDialog))
            closeView.setOnClickListener(CloseListener(newHouseDescDialog))
            newHouseDescDialog.show()
        } catch (e: java.lang.Exception) {
            LogHelper.logException(e)
        }
    }


    /**
     * Returns the view for id, calling findViewById only on the first request and caching the
     * result; a null result is stored as null, so a missing id is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    companion object
}
