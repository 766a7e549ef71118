/*
 * Builds the second-hand home tab of the purchase fee calculator. Once the view exists it labels
 * the input cells, then turns the user's entries into a SecondHandBean and opens
 * RoomPurchaseResultActivity with it. Cells are looked up by id on every access, so the setup in
 * onActivityCreated and the read-back in calculate depend on the same layout ids. The
 * purchase-type cell's title image opens a description dialog whose confirm and close controls are
 * wired to ConfirmClickListener and CloseClickListener. Click and view events are reported to
 * ActionTracker along the way.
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
import com.fenritra.basecalculator.widget.DialogSelectCell
import com.fenritra.basecalculator.widget.SelectCell
import unnamed.ActionTracker
import unnamed.AlertDialog2
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppViewIds
import unnamed.ListUtils
import unnamed.LogHelper
import unnamed.ModuleIds.CommonViewIds
import unnamed.ToastUtils

class SecondHandRoomFragment : BaseCalculatorFragment() {
    override fun tabTitle(): String {
        return "二手房"
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(AppLayoutIds.activity_room_purchase, null)
    }

    /**
     * Runs after onCreateView, so requireView() returns the inflated layout here. All cell labels,
     * hints and options are set before the user can interact with them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setTitle("购房类型")
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setLeftSelectText("普通住宅")
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setRightSelectText("非普通住宅")
        // Tapping the title image logs the tap and then shows the purchase-type description
        // dialog.
        requireView().findViewById<SelectCell>(AppViewIds.purchase_type).setTitleImageClick(0, View.OnClickListener { view: View? ->
                ActionTracker.trackClick("购房交易费计算器页_购房类型说明")
                showPurchaseTypeDesc()
            })
        requireView().findViewById<BaseCell>(AppViewIds.area).setTitle("房屋建筑面积（平米)")
        requireView().findViewById<BaseCell>(AppViewIds.area).setSecondHint("请输入建筑面积")
        requireView().findViewById<BaseCell>(AppViewIds.total_price).setTitle("购房总价（万元）")
        requireView().findViewById<BaseCell>(AppViewIds.total_price).setSecondHint("请输入本次买卖成交价")
        requireView().findViewById<BaseCell>(AppViewIds.original_price).setTitle("房屋原价（万元）")
        requireView().findViewById<BaseCell>(AppViewIds.original_price).setSecondHint("请输入卖方购入时的成交价")
        requireView().findViewById<SelectCell>(AppViewIds.first_set).setTitle("是否买方家庭首套")
        requireView().findViewById<SelectCell>(AppViewIds.first_set).setLeftSelectText("是")
        requireView().findViewById<SelectCell>(AppViewIds.first_set).setRightSelectText("否")
        requireView().findViewById<SelectCell>(AppViewIds.only_set).setTitle("是否卖方家庭唯一住宅")
        requireView().findViewById<SelectCell>(AppViewIds.only_set).setLeftSelectText("是")
        requireView().findViewById<SelectCell>(AppViewIds.only_set).setRightSelectText("否")
        requireView().findViewById<DialogSelectCell>(AppViewIds.holding_time).setTitle("卖方房产证持有时间")
        // These option labels double as the values that calculate compares against, so renaming
        // them here also changes the holding-time mapping there.
        requireView().findViewById<DialogSelectCell>(AppViewIds.holding_time).setOptions(ListUtils.arrayToList(
            DialogSelectCell.Item("不满2年", "不满2年"),
            DialogSelectCell.Item("2-5年", "2-5年"),
            DialogSelectCell.Item("满5年", "满5年")
        ), 0)
        requireView().findViewById<BaseCell>(AppViewIds.commission).setTitle("佣金点数（%）")
        requireView().findViewById<BaseCell>(AppViewIds.commission).setSecondHint("请输入佣金点数")
        requireView().findViewById<Button>(AppViewIds.calculator_btn).setOnClickListener(View.OnClickListener { calculate() })
    }

    /**
     * Validates four text fields in a fixed order and stops at the first problem with a toast, so
     * at most one message appears per tap. For example, area "90" with an empty total price shows
     * the total-price toast, and the later fields are not examined. Only when every field parses
     * does it fill a SecondHandBean and launch the result screen.
     */
    fun calculate() {
        if (requireView().findViewById<BaseCell>(AppViewIds.area).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入房屋建筑面积")
            return
        }
        if (requireView().findViewById<BaseCell>(AppViewIds.total_price).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入购房总价")
            return
        }
        if (requireView().findViewById<BaseCell>(AppViewIds.original_price).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入房屋原价")
            return
        }
        if (requireView().findViewById<BaseCell>(AppViewIds.commission).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入佣金点数")
            return
        }
        val secondHandBean = SecondHandBean()
        secondHandBean.purchaseType = requireView().findViewById<SelectCell>(AppViewIds.purchase_type).getSelectId()
        secondHandBean.area =
            requireView().findViewById<BaseCell>(AppViewIds.area).getSecondInput().toDoubleOrNull()
                ?: run { ToastUtils.showToast("请输入房屋建筑面积"); return }
        secondHandBean.totalPrice =
            requireView().findViewById<BaseCell>(AppViewIds.total_price).getSecondInput().toDoubleOrNull()
                ?: run { ToastUtils.showToast("请输入购房总价"); return }
        secondHandBean.originalPrice =
            requireView().findViewById<BaseCell>(AppViewIds.original_price).getSecondInput().toDoubleOrNull()
                ?: run { ToastUtils.showToast("请输入房屋原价"); return }
        // True when the left option is selected, which onActivityCreated labels as yes. Any other
        // selection gives false.
        secondHandBean.isFirstSet =
            requireView().findViewById<SelectCell>(AppViewIds.first_set).getSelectId() == SelectCell.leftSelectId()
        secondHandBean.isOnlySet =
            requireView().findViewById<SelectCell>(AppViewIds.only_set).getSelectId() == SelectCell.leftSelectId()
        // Any text other than the first two labels, including an empty value, maps to 2.
        val secondInput = requireView().findViewById<DialogSelectCell>(AppViewIds.holding_time).getSecondInput()
        // 0: under 2 years, 1: 2-5 years, 2: 5 years or more
        secondHandBean.holdingTime =
            if ("不满2年" == secondInput) 0 else if ("2-5年" == secondInput) 1 else 2
        secondHandBean.commission =
            requireView().findViewById<BaseCell>(AppViewIds.commission).getSecondInput().toDoubleOrNull()
                ?: run { ToastUtils.showToast("请输入佣金点数"); return }
        // The bean travels as a Parcelable extra under the key "SecondHand", and whatever reads
        // the extra must use the same key.
        val intent = Intent(getContext(), RoomPurchaseResultActivity::class.java)
        intent.putExtra("SecondHand", secondHandBean as Parcelable)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to this tab or screen records the event again.
        ActionTracker.trackClick("购房交易费计算器页_二手房")
    }

    /**
     * Any exception while building or showing the dialog is logged and swallowed, so the user
     * simply sees no dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun showPurchaseTypeDesc() {
        val alertDialog2: AlertDialog2
        try {
            // The view event is recorded before the dialog is built, so it is logged even if
            // building then fails.
            ActionTracker.trackView("购房交易费计算器页_购房类型说明弹窗")
            val alertDialogBuilder = AlertDialog2.AlertDialogBuilder(getContext())
            val inflate = LayoutInflater.from(getContext()).inflate(AppLayoutIds.dialog_new_house_desc, null)
            val imageView = inflate.findViewById<View>(CommonViewIds.close_btn) as ImageView
            val button = inflate.findViewById<View>(CommonViewIds.confirm_btn) as Button
            (inflate.findViewById<View>(CommonViewIds.message_tv) as TextView).setText("满足以下任意一条，即为非普通住宅，否则就是普通住宅：\n一、住宅小区建筑容积率在1.0以下（不含1.0）；（除高档别墅外，平常的居民楼一般都在1.0及以上）\n二、 单套建筑面积在144平米以上（含144平方米）\n三、实际成交价格高于该区市场指导价1.2倍以上（不含1.2倍）")
            alertDialogBuilder.setView(inflate)
            alertDialog2 = alertDialogBuilder.buildDialog()
            // The listeners are attached after buildDialog because each one needs the built dialog
            // in order to dismiss it.
            button.setOnClickListener(ConfirmClickListener(alertDialog2))
            imageView.setOnClickListener(CloseClickListener(alertDialog2))
            alertDialog2.show()
        } catch (e: Exception) {
            LogHelper.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
