/*
 * Builds the input form for the new-home purchase fee calculator and sends the entered values to
 * the result screen. onActivityCreated labels the form's cells and wires the purchase-type info
 * icon and the calculate button. showPurchaseTypeDescDialog explains the purchase-type choice in a
 * dialog that either of two buttons can close. calculate checks and parses the area and price
 * inputs, packs them with the three selections into a NewHandBean, and starts
 * RoomPurchaseResultActivity with it. Tracking events are logged for the page, the dialog and each
 * button.
 */
package com.fenritra.basecalculator.roompurchase

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import com.fenritra.basecalculator.widget.BaseCell
import com.fenritra.basecalculator.widget.SelectCell

import unnamed.ActionTracker
import unnamed.AlertDialog2
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppViewIds
import unnamed.ModuleIds.CommonViewIds
import unnamed.LogHelper
import unnamed.ToastUtils

class NewRoomFragment : BaseCalculatorFragment() {
    override fun tabTitle(): String = "新房"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns only the bare form layout. All cell labels, hints and options are set later in
        // onActivityCreated, once requireView can reach it.
        return inflater.inflate(AppLayoutIds.activity_room_new,null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setTitle("购房类型")
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setLeftSelectText("普通住宅")
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setRightSelectText("非普通住宅")
        // Index 0 picks which title image gets the listener. Tapping it logs a click and then
        // opens the purchase-type explanation dialog.
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setTitleImageClick(0,object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                ActionTracker.trackClick("购房交易费计算器页_购房类型说明")
                showPurchaseTypeDescDialog()
            }

        })

        requireView().findViewById<BaseCell>(AppViewIds.area).setTitle("房屋建筑面积（平米）")
        requireView().findViewById<BaseCell>(AppViewIds.area).setSecondHint("请输入建筑面积")


        requireView().findViewById<BaseCell>(AppViewIds.total_price).setTitle("房屋单价（元）")
        requireView().findViewById<BaseCell>(AppViewIds.total_price).setSecondHint("请输入单价")


        requireView().findViewById<SelectCell>(AppViewIds.elevator).setTitle("有无电梯")
        requireView().findViewById<SelectCell>(AppViewIds.elevator).setLeftSelectText("有")
        requireView().findViewById<SelectCell>(AppViewIds.elevator).setRightSelectText("无")

        requireView().findViewById<SelectCell>(AppViewIds.first_set).setTitle("买方家庭首次购房")
        requireView().findViewById<SelectCell>(AppViewIds.first_set).setLeftSelectText("是")
        requireView().findViewById<SelectCell>(AppViewIds.first_set).setRightSelectText("否")
        // The button only starts calculate. Checking the input and starting the result screen both
        // happen there.
        requireView().findViewById<Button>(AppViewIds.calculator_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                calculate()
            }

        })

    }

    /**
     * Dismisses the dialog just as ConfirmDialogClickListener does, but logs a different event
     * name, so the close icon and the confirm button can be told apart.
     */
    private class CloseDialogClickListener(private val dialog: AlertDialog2) : View.OnClickListener {
        override fun onClick(v: View?) {
            ActionTracker.trackClick("购房交易费计算器页_购房类型说明_关闭")
            dialog.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPurchaseTypeDescDialog() {

        // Any exception while building or showing the dialog is logged and dropped, so the form
        // stays usable. This includes a failed cast of the dialog views.
        try {
            ActionTracker.trackView("购房交易费计算器页_购房类型说明弹窗")
            val builder = AlertDialog2.AlertDialogBuilder(context)
            val dialogView = LayoutInflater.from(context).inflate(AppLayoutIds.dialog_new_house_desc, null)
            val close_btn = dialogView.findViewById<View>(CommonViewIds.close_btn) as ImageView
            val confirm_btn = dialogView.findViewById<View>(CommonViewIds.confirm_btn) as Button
            val message_tv = dialogView.findViewById<View>(CommonViewIds.message_tv) as TextView
            message_tv.setText("满足以下任意一条，即为非普通住宅，否则就是普通住宅：\n" +
                    "一、住宅小区建筑容积率在1.0以下（不含1.0）；（除高档别墅外，平常的居民楼一般都在1.0及以上）\n" +
                    "二、 单套建筑面积在144平米以上（含144平方米）\n" +
                    "三、实际成交价格高于该区市场指导价1.2倍以上（不含1.2倍）")

            builder.setView(dialogView)
            // The dialog is built before the buttons are wired, because each listener keeps the
            // dialog it will dismiss.
            val dialog = builder.buildDialog()
            confirm_btn.setOnClickListener(ConfirmDialogClickListener(dialog))
            close_btn.setOnClickListener(CloseDialogClickListener(dialog))
            dialog.show()

        } catch (e: Exception) {
            LogHelper.logException(e)
        }

    }

    fun calculate() {
        if (requireView().findViewById<BaseCell>(AppViewIds.area).getSecondInput().isEmpty()){
            ToastUtils.showToast("请输入房屋建筑面积")
            return
        }
        if (requireView().findViewById<BaseCell>(AppViewIds.total_price).getSecondInput().isEmpty()){
            ToastUtils.showToast("请输入购房单价")
            return
        }
        // The left option of both yes/no cells means "yes"
        var bean = NewHandBean().apply {
            purchaseType = requireView().findViewById<SelectCell>(AppViewIds.purchase_type).selectId
            // apply is inline, so this return leaves calculate itself. For example, "12a" parses
            // to null, a toast is shown, and no activity is started.
            area = requireView().findViewById<BaseCell>(AppViewIds.area).getSecondInput().toDoubleOrNull()
                ?: run { ToastUtils.showToast("请输入房屋建筑面积"); return }
            // The total_price cell is labelled and read as the unit price, not as a total.
            unitPrice = requireView().findViewById<BaseCell>(AppViewIds.total_price).getSecondInput().toDoubleOrNull()
                ?: run { ToastUtils.showToast("请输入购房单价"); return }
            // Any selectId other than the left one gives false.
            firstSet = requireView().findViewById<SelectCell>(AppViewIds.first_set).selectId == SelectCell.leftSelectId()
            hasElevator = requireView().findViewById<SelectCell>(AppViewIds.elevator).selectId == SelectCell.leftSelectId()
        }
        var intent = Intent(
            context,
            RoomPurchaseResultActivity::class.java
        ).apply {
            // The cast picks the Parcelable overload of putExtra. If NewHandBean does not
            // implement Parcelable, it throws ClassCastException at this point.
            putExtra("NewHand", bean as Parcelable)
        }
        startActivity(intent)
    }

    private class ConfirmDialogClickListener(private val dialog: AlertDialog2) : View.OnClickListener {
        override fun onClick(v: View?) {
            ActionTracker.trackClick("购房交易费计算器页_购房类型说明_知道")
            dialog.dismiss()
        }
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first time the page is shown, so the event can
        // be logged many times.
        ActionTracker.trackClick("购房交易费计算器页_新房")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
