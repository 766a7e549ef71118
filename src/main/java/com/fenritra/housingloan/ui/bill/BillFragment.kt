/*
 * Shows the bill page: once the view exists it sets up the title bar, wires a settings button to
 * RemindSettingActivity and loads bill templates through BillTemplateLoader. The loaded list
 * decides what fills R.id.stubFragment. An empty or null list shows AddEntryRemindFragment, and
 * any other list shows BillListFragment. The template add-or-update and delete events both run
 * loadBills again, so the same path repeats and swaps the child fragment each time.
 */
package com.fenritra.housingloan.ui.bill

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.bill.add.AddEntryRemindFragment
import com.fenritra.housingloan.ui.bill.detail.BillListFragment
import com.fenritra.housingloan.ui.fragment.HouseLoanBaseFragment
import com.fenritra.housingloan.ui.mine.RemindSettingActivity
import io.reactivex.functions.Consumer
import unnamed.ActionTracker
import unnamed.AsyncRunner
import unnamed.CollectionUtils
import unnamed.RemindCardAccountVo
import unnamed.ViewUtils

/**
 * 记账单页面
 */
class BillFragment : HouseLoanBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.bill_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle2("记账单")
        // The second right title-bar button becomes a text button labelled for settings, and the
        // first right button is hidden further down.
        ViewUtils.show(mNavTitleBarHelper.navRightImageBtn2)
        mNavTitleBarHelper.navRightImageBtn2.setTextColor(resources.getColor(R.color.bill_detail_edit_color))
        mNavTitleBarHelper.navRightImageBtn2.setText("设置")
        mNavTitleBarHelper.navRightImageBtn2.setMode(1)
        mNavTitleBarHelper.navRightImageBtn2.setOnClickListener {
            ActionTracker.trackClick("记账单页_设置")

            startActivity(Intent(hostActivity, RemindSettingActivity::class.java))
        }
        ViewUtils.hide(mNavTitleBarHelper.navRightImageBtn)
        // Loading starts only after the title bar is set up. The list arrives later in
        // showBillPage, not as a return value here.
        loadBills()
    }

    private fun loadBills() {
        // BillTemplateLoader is handed over as a Callable. The subscription is registered through
        // addSubscription, and the list it emits goes straight to showBillPage.
        addSubscription(AsyncRunner.subscribeOnBackground(BillTemplateLoader)
                .subscribe(Consumer<ArrayList<RemindCardAccountVo>> {
                    showBillPage(it)
                }))
    }

    private fun showBillPage(templateViews: java.util.ArrayList<RemindCardAccountVo>?) {
        // Null and empty lists are handled the same way, and both lead to the add page.
        if (CollectionUtils.isEmpty(templateViews)) {
            //账单列表为空,显示添加账单页面
            ActionTracker.trackView("添加账单页")
            val fragment = AddEntryRemindFragment()
            val ft = fragmentManager!!.beginTransaction()!!
            // replace swaps out whatever child is already in the stub, so repeated loads never
            // stack fragments on top of each other.
            ft.replace(R.id.stubFragment, fragment).commitAllowingStateLoss()
        } else {
            val listFragment = BillListFragment()
            // The list is stored under extraBillData only if the new fragment already has an
            // arguments bundle. When arguments is null, run is skipped and nothing is passed.
            listFragment.arguments?.run {
                putSerializable("extraBillData", templateViews)
            }
            val ft = fragmentManager!!.beginTransaction()!!
            ft.replace(R.id.stubFragment, listFragment).commitAllowingStateLoss()
        }
    }

    /**
     * onEventReceived matches these same two strings, so any name added here also needs a branch
     * there.
     */
    override fun getEventTypes(): Array<String> {
        return arrayOf("com.beltezo.transTemplateAddOrUpdate",
                "com.beltezo.transTemplateDelete")
    }

    override fun onEventReceived(eventName: String?, bundle: Bundle?) {
        // Add, update and delete all reload the whole list rather than patching it. Any other
        // event name is ignored.
        when (eventName) {
            "com.beltezo.transTemplateAddOrUpdate", //修改模版
            "com.beltezo.transTemplateDelete"//删除模版
            ->
                loadBills()
            else -> {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
