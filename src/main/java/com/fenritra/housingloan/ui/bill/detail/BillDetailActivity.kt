/*
 * Shows the detail screen for one repayment reminder template passed in the launching Intent, and
 * lets the user mark the current period as repaid or open the template editor. onCreate reads the
 * template and closes the screen with a toast if it is absent. Otherwise it builds the header and
 * list, wires the buttons and loads the repayment history. The mutable template field is the
 * shared state: reloadTemplate replaces it with a fresh lookup and then calls refreshRepayHistory,
 * which queries repayments in the background and redraws the history list, counters, header texts
 * and mark button from the current template. RepayHistoryAdapter renders each repayment as a
 * numbered period row.
 */
package com.fenritra.housingloan.ui.bill.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenritra.housingloan.R
import com.fenritra.housingloan.data.model.CycleBillRepayment
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import com.fenritra.housingloan.ui.bill.edit.AddRemindActivity
import com.jakewharton.rxbinding2.view.RxView
import java.math.BigDecimal
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import unnamed.ActionTracker
import unnamed.AsyncRunner
import unnamed.CollectionUtils
import unnamed.CycleRepayBill
import unnamed.DateUtils
import unnamed.ErrorLoggingObserver
import unnamed.MoneyFormatter
import unnamed.ReminderConfig
import unnamed.ReminderFlagStore
import unnamed.RemindCardAccountVo
import unnamed.RemindTypeHelper
import unnamed.RepayBillManager
import unnamed.RepayRemindManager
import unnamed.RepaymentService
import unnamed.ToastUtils
import unnamed.ValueWrapper
import unnamed.ViewUtils

class BillDetailActivity : HouseLoanBaseActivity() {

    /**
     * Holds the template being shown; later code dereferences it with !!, relying on the null
     * check in onCreate having passed before any of it runs.
     */
    var template: RemindCardAccountVo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bill_detail_activity)
        readTemplateFromIntent()
        // Returning here skips setupViews, bindHeaderActions and refreshRepayHistory, so none of
        // their !! accesses are reached when no template was read.
        template ?: let {
            ToastUtils.showToast("数据异常")
            finish()
            return
        }
        setupViews()
        bindHeaderActions()
        refreshRepayHistory()
        ActionTracker.trackView("账单详情页")
    }

    @SuppressLint("CheckResult")
    private fun bindHeaderActions() {
        findViewById<Button>(R.id.headerMarkRepayBtn).let { btn ->
            RxView.clicks(btn).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                ActionTracker.trackClick("账单详情页_标记已还")
                // Sets the template's current bill to STATE_PAID; the Boolean result decides
                // between refreshing the screen and showing a failure toast.
                val ok = RepayBillManager.getInstance()
                    .updateRepayState(
                        template!!.repayBillId,
                        template!!.templateId,
                        CycleRepayBill.STATE_PAID
                    )
                if (ok) {
                    reloadTemplate()
                    // The flag recorded here is what refreshRepayHistory checks to hide the mark
                    // button and show the paid text.
                    ReminderFlagStore.mark(template!!.templateId)
                } else {
                    ToastUtils.showToast("操作失败")
                }
            }
        }

        mNavTitleBarHelper.navRightImageBtn2.setOnClickListener {
            ActionTracker.trackClick("账单详情页_编辑")
            // Edits made in the editor are picked up on return, because onResume calls
            // reloadTemplate.
            AddRemindActivity.startWithTemplateId(mContext, template!!.templateId)
        }
    }

    override fun onResume() {
        super.onResume()
        // On first start this runs after onCreate's own refreshRepayHistory, so history is drawn
        // once from the Intent's template and again after the stored one is loaded.
        reloadTemplate()
    }


    /**
     * Does nothing when no template is set; a lookup that yields no value keeps the current
     * template and leaves the screen unchanged.
     */
    private fun reloadTemplate() {
        template?.let {
            AsyncRunner
                .subscribeOnBackground(Callable {
                    ValueWrapper.of(RepayRemindManager.getInstance().getTemplateView(template!!.templateId))
                })
                .subscribe(object : ErrorLoggingObserver<ValueWrapper<RemindCardAccountVo>>() {
                    public override fun onNext(value: ValueWrapper<RemindCardAccountVo>) {
                        if (value.value != null) {
                            template = value.value
                            refreshRepayHistory()
                        }
                    }
                })
        }
    }

    /**
     * Draws the history section and header from the repayments found for the current template id.
     */
    private fun refreshRepayHistory() {
        AsyncRunner
            .subscribeOnBackground(Callable { RepaymentService.queryRepaymentsByTemplateId(template!!.templateId) })
            .subscribe(object : ErrorLoggingObserver<List<CycleBillRepayment>>() {
                public override fun onNext(value: List<CycleBillRepayment>) {
                    // With no repayments the history section is hidden, but the counters and
                    // header below are still filled, showing 0 periods paid.
                    if (CollectionUtils.isEmpty(value)) {
                        ViewUtils.hide(findViewById<LinearLayout>(R.id.detailRepayHistoryRootView))
                    } else {
                        ViewUtils.show(findViewById<LinearLayout>(R.id.detailRepayHistoryRootView))
                        // Stored repay times are overwritten: the first entry gets the template's
                        // lastRemindTime and each later one is stepped one cycle forward from the
                        // one before. With three entries the times are last, step(last) and
                        // step(step(last)).
                        value[0].repayTime = template!!.template.lastRemindTime
                        for (i in 1 until value.size) {
                            value[i].repayTime = RepayRemindManager.stepForwardCycle(
                                value[i - 1].repayTime,
                                template!!.template
                            )
                        }
                    }
                    findViewById<TextView>(R.id.billDetailTotalPeriodsPayedTv)
                        .setText("" + value.size)
                    // A new adapter over a copy of the list replaces the empty one installed by
                    // setupViews.
                    findViewById<RecyclerView>(R.id.billDetailRepayRecyclerView).adapter =
                        RepayHistoryAdapter(ArrayList(value), mContext)
                    findViewById<TextView>(R.id.billDetailTotalPeriodsTv)
                        .setText("" + template?.template?.selectedIndex + "期")

                    // The mark button appears only while the template is unfinished and its id has
                    // not been flagged by a previous mark.
                    if (!template!!.isFinished && !ReminderFlagStore.isMarked(template!!.templateId)) {
                        ViewUtils.show(findViewById<Button>(R.id.headerMarkRepayBtn))
                        findViewById<TextView>(R.id.headerRepayMoneyDescTv).setText("本期未还")
                    } else {
                        ViewUtils.hide(findViewById<Button>(R.id.headerMarkRepayBtn))
                        findViewById<TextView>(R.id.headerRepayMoneyDescTv).setText("本期已还")
                    }

                    // repayMoney goes through BigDecimal.valueOf before it is formatted.
                    findViewById<TextView>(R.id.headerRepayMoney).setText(
                        MoneyFormatter.formatMoney(
                            BigDecimal.valueOf(
                                template!!.repayMoney
                            )
                        )
                    )
                    findViewById<TextView>(R.id.headerRepayPeriod).setText(
                        "还款周期：" + ReminderConfig.getFrequencyLabel(
                            template!!.repayCycleType
                        )
                    )
                    findViewById<TextView>(R.id.billDetailRepayDateTv).setText(
                        "还款时间：" + DateUtils.formatMillis(
                            template!!.dueTime,
                            "MM月dd日"
                        )
                    )
                    findViewById<TextView>(R.id.billDetailBillTypeTv).setText("" + template!!.remindTypeName)
                }
            })
    }

    /**
     * Reads the Serializable extra that launch stores under EXTRA_TEMPLATE.
     */
    private fun readTemplateFromIntent() {
        template = intent.getSerializableExtra(EXTRA_TEMPLATE) as RemindCardAccountVo
    }

    /**
     * Configures the title bar's right button as the edit action, picks the header background and
     * icon from remindTypeName, and installs an empty adapter until the history query returns.
     */
    private fun setupViews() {
        setupTitleBar(title = "账单详情")
        mNavTitleBarHelper.refresh()
        ViewUtils.show(mNavTitleBarHelper.navRightImageBtn2)
        mNavTitleBarHelper.navRightImageBtn2.setTextColor(resources.getColor(R.color.bill_detail_edit_color))
        mNavTitleBarHelper.navRightImageBtn2.setText("编辑")
        mNavTitleBarHelper.navRightImageBtn2.setMode(1)
        // 背景
        findViewById<RelativeLayout>(R.id.detailHeaderBgRl).setBackgroundDrawable(
                resources.getDrawable(RemindTypeHelper.getBgIconRes(template!!.remindTypeName)))
        // 图标
        findViewById<ImageView>(R.id.billDetailIconImg).let {
            it.setImageResource(RemindTypeHelper.getWhiteIconRes(template!!.remindTypeName))
        }
        findViewById<TextView>(R.id.billDetailTypeDescTv).text =
                RemindTypeHelper.getRemindDisplayName(template!!)

        findViewById<RecyclerView>(R.id.billDetailRepayRecyclerView).let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.setHasFixedSize(true)
            it.adapter = RepayHistoryAdapter(ArrayList(), mContext)
        }
    }

    companion object {

        /**
         * Intent extra key shared by launch and readTemplateFromIntent.
         */
        private const val EXTRA_TEMPLATE = "extraTemplate"

        /**
         * 打开账单详情页，模板通过 Intent 携带。
         */
        fun launch(context: Context, template: RemindCardAccountVo) {
            context.startActivity(Intent(context, BillDetailActivity::class.java).apply {
                putExtra(EXTRA_TEMPLATE, template)
            })
        }
    }

    /**
     * Displays a fixed list of repayments; refreshRepayHistory replaces the adapter rather than
     * changing this list.
     */
    class RepayHistoryAdapter(private val data: List<CycleBillRepayment>, private val context: Context) : RecyclerView.Adapter<RepayHistoryAdapter.RepayHistoryViewHolder>() {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RepayHistoryViewHolder, position: Int) {
            data[position].let { repayment ->
                holder.periodTv.setText("第${position + 1}期")
                holder.moneyTv.setText(MoneyFormatter.formatMoney(repayment.money))
                // repayTime here is the value computed cycle by cycle in refreshRepayHistory, not
                // the stored one.
                holder.dateTv.setText(DateUtils.formatMillis(repayment.repayTime, "yyyy.MM.dd"))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepayHistoryViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_repay_history, parent, false)
            return RepayHistoryViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Finds the three text views once per inflated row, so binding only sets their text.
         */
        class RepayHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val periodTv: TextView = itemView.findViewById(R.id.itemRepayPeriod)
            val moneyTv: TextView = itemView.findViewById(R.id.itemRepayMoney)
            val dateTv: TextView = itemView.findViewById(R.id.itemRepayDate)
        }
    }
}
