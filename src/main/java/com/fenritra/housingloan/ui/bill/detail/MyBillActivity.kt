/*
 * Shows the user's saved bill reminders as a list, or a placeholder when there are none. On create
 * the list gets an empty adapter, then loadBills runs TemplateLoader through AsyncRunner and, when
 * the result arrives, either swaps in a filled BillAdapter or shows the lly_none placeholder. Each
 * row shows the reminder type's icon, the holder name and repayment progress. Tapping a row
 * reports two click events and opens AddRemindActivity for that row's template.
 */
package com.fenritra.housingloan.ui.bill.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import com.fenritra.housingloan.ui.bill.edit.AddRemindActivity

import unnamed.ActionTracker
import unnamed.AsyncRunner
import unnamed.CollectionUtils
import unnamed.ErrorLoggingObserver
import unnamed.RemindCardAccountVo
import unnamed.ReminderConfig
import unnamed.RemindTypeHelper

class MyBillActivity : HouseLoanBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_bill_activity)
        initRecyclerView()
        loadBills()
        ActionTracker.trackView("我的账单页")
    }

    private fun initRecyclerView() {
        onResult("我的账单")
        val recyclerView = findViewById<RecyclerView>(R.id.myBillRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        // An empty adapter is set so the list has an adapter before the background load returns;
        // loadBills later replaces it instead of adding to it.
        recyclerView.adapter = BillAdapter(this@MyBillActivity, ArrayList<RemindCardAccountVo>())
    }

    private fun loadBills() {
        // TemplateLoader supplies the list, and the observer below switches between the list and
        // the placeholder.
        AsyncRunner.subscribeOnBackground<ArrayList<RemindCardAccountVo>>(TemplateLoader)
                .subscribe(object : ErrorLoggingObserver<List<RemindCardAccountVo>>() {
                    override fun onNext(templates: List<RemindCardAccountVo>) {
                        // With entries, a new adapter replaces the empty one, and the list and
                        // placeholder swap visibility; otherwise the placeholder is shown and the
                        // list hidden.
                        if (!CollectionUtils.isEmpty(templates)) {
                            findViewById<RecyclerView>(R.id.myBillRecyclerView).apply {
                                adapter = BillAdapter(this@MyBillActivity.mContext, templates)
                                this@MyBillActivity.findViewById<LinearLayout>(R.id.lly_none).visibility = View.GONE
                                visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.lly_none).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.myBillRecyclerView).visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * Binds a fixed list that is given at construction; a new load builds a new adapter rather
     * than changing this one.
     */
    class BillAdapter(val context: Context, private val data: List<RemindCardAccountVo>) : RecyclerView.Adapter<BillViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): BillViewHolder {
            return BillViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_my_bill, parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
            val bill: RemindCardAccountVo = data[position]
            holder.icon.setImageResource(RemindTypeHelper.getIconRes(bill.remindTypeName))
            holder.title.text = bill.remindHolderName
            val stage: Int = bill.stage
            val template: ReminderConfig = bill.template
            // Order matters: the paid-off check runs first. With stage 12 of 12 it shows paid off;
            // with stage 0 of 12 it shows not started; with stage 3 of 12 it shows "已还3期/共12期". If
            // selectedIndex is 0, stage 0 also counts as paid off.
            when {
                stage >= template.selectedIndex -> holder.desc.text = "已还清"
                bill.stage <= 0 -> holder.desc.text = "尚未还款"
                else -> holder.desc.text = "已还" + bill.stage + "期/共" + bill.template.selectedIndex + "期"
            }
            // The click sends one event under a per-type page name and one under the bill-list
            // page, then opens the editor with this bill's templateId.
            holder.itemView.setOnClickListener {
                val pageName = mapPageName(bill.remindTypeName)
                ActionTracker.trackClickWithCustom(pageName, bill.remindTypeName)
                ActionTracker.trackClickWithCustom("我的账单页_账单", bill.remindTypeName)
                AddRemindActivity.startWithTemplateId(context, bill.templateId)
            }
        }

        /**
         * Maps a reminder type name to a tracking page name; "水电费", "燃气费" and any unlisted type
         * all get the same catch-all page name.
         */
        private fun mapPageName(remindTypeName: String): String {
            return when (remindTypeName) {
                "房贷" -> "记账单页_房贷"
                "车贷" -> "记账单页_车贷"
                "房租" -> "记账单页_房租"
                "停车费" -> "记账单页_停车费"
                "水电费", "燃气费" -> "记账单页_更多账单类型"
                "物业管理费" -> "记账单页_物业管理费"
                else -> "记账单页_更多账单类型"
            }
        }

        override fun getItemCount(): Int = data.size
    }

    /**
     * Looks up the row's three views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    class BillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc)
    }
}
