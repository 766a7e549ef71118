/*
 * Shows a list of repayment bill cards built from a RemindCardAccountVo list passed in the
 * fragment arguments, sorted by due time, plus a button that opens AllEntryAddActivity. setupList
 * reads the arguments and hands the list to BillAdapter, which binds each item into a
 * BillViewHolder. Each row gets either an unpaid layout (countdown or overdue text and a
 * mark-repaid button) or a finished layout (period counter and a view button). Marking a bill
 * repaid calls RepayBillManager.updateRepayState and, on success, ReminderFlagStore.mark for the
 * template id; later binds and clicks read that flag to pick the layout. Card taps and the
 * finished-state button open BillDetailActivity.
 */
package com.fenritra.housingloan.ui.bill.detail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.bill.add.AllEntryAddActivity
import com.fenritra.housingloan.ui.fragment.HouseLoanBaseFragment
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Comparator
import unnamed.ActionTracker
import unnamed.AsyncRunner
import unnamed.CollectionUtils
import unnamed.CycleRepayBill
import unnamed.MoneyFormatter
import unnamed.RemindCardAccountVo
import unnamed.RemindTypeHelper
import unnamed.RepayBillManager
import unnamed.ReminderFlagStore
import unnamed.ToastUtils
import unnamed.ViewUtils

class BillListFragment : HouseLoanBaseFragment() {

    /**
     * The empty Bundle keeps the arguments!! reads in setupList from throwing when a caller sets
     * no arguments.
     */
    init {
        arguments = Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is ignored, and bill_list_fragment is inflated without attaching to the
        // container, since the fragment manager attaches the returned view.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.bill_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers call requireView(), which only succeeds once onCreateView has returned a
        // view, so they run here and not earlier.
        setupList()
        initMoreButton()
    }

    private fun initMoreButton() {
        val moreBtnRoot = requireView().findViewById<View>(R.id.moreBtnRoot)
        // The safe call on context means a tap while detached only records the click and starts
        // nothing.
        moreBtnRoot.setOnClickListener {
            ActionTracker.trackClick("记账单页_添加更多账单")
            context?.startActivity(Intent(context, AllEntryAddActivity::class.java))
        }
    }

    private fun setupList() {
        requireView().findViewById<RecyclerView>(R.id.billRemindCardListRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.billRemindCardListRecyclerView).setHasFixedSize(true)
        // A missing "extraBillData" entry falls back to an empty list, and the cast only checks
        // the outer ArrayList type, not its elements.
        val list = (arguments!!.getSerializable("extraBillData") as ArrayList<RemindCardAccountVo>?) ?: ArrayList()
        if (CollectionUtils.isEmpty(list)) {
            requireView().findViewById<RecyclerView>(R.id.billRemindCardListRecyclerView).adapter = BillAdapter(ArrayList(), context!!)
        } else {
            // sortWith is a stable in-place sort, so bills with equal dueTime keep their incoming
            // order: due times 30, 10a, 10b become 10a, 10b, 30.
            list.sortWith(BillDueDateComparator.instance)
            requireView().findViewById<RecyclerView>(R.id.billRemindCardListRecyclerView).adapter = BillAdapter(list, context!!)
        }
        // Only moreBtn is hidden; the click listener set on moreBtnRoot is left in place.
        if (arguments!!.getBoolean("extra_key_hide_more_btn", false)) {
            ViewUtils.hide(requireView().findViewById<Button>(R.id.moreBtn))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the given list fixed and uses the passed context for inflating rows, reading colors,
     * building dialogs and launching screens.
     */
    class BillAdapter(private val items: List<RemindCardAccountVo>, private val context: Context)
        : RecyclerView.Adapter<BillAdapter.BillViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false)
            return BillViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Holders are recycled, so each bind resets overdueDesc to hidden and the tip views to
         * shown before choosing a layout; otherwise a row could keep an overdue label from a
         * previous item.
         */
        override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
            val vo = items[position]
            holder.icon.setImageResource(RemindTypeHelper.getIconRes(vo.remindTypeName))
            holder.title.text = RemindTypeHelper.getRemindDisplayName(vo)
            holder.moneyText.text = MoneyFormatter.formatMoney(BigDecimal.valueOf(vo.repayMoney))
            ViewUtils.hide(holder.overdueDesc)

            holder.dateText.text = vo.repayDayStr
            ViewUtils.show(holder.dayTipsView)
            ViewUtils.show(holder.repayTipsText)
            ViewUtils.show(holder.dayTipsText)
            // The same test runs again inside the button listener at click time, so a flag set
            // after binding makes the button open details instead of marking again.
            if (!vo.isFinished && !ReminderFlagStore.isMarked(vo.templateId)) {
                holder.moneyDescText.text = "金额"
                holder.markPayedButton.setBackgroundResource(R.drawable.btn_bill_mark_out_bg)
                holder.markPayedButton.setTextColor(Color.parseColor("#FFF95C06"))
                holder.markPayedButton.text = "标记已还"
                // A repayDayDistance of 3 shows "3" in front of the days-until-repayment label.
                holder.dayTipsText.text = vo.repayDayDistance.toString() + ""
                holder.repayTipsText.text = "天后还款"
                holder.repayTipsText.setTypeface(null, Typeface.NORMAL)
                // A positive overDue replaces the countdown with the overdue label and hides both
                // tip views, zero switches to the due-today wording, and a negative value keeps
                // the countdown.
                if (vo.overDue > 0) {
                    ViewUtils.show(holder.overdueDesc)
                    holder.overdueDesc.text = "已逾期"
                    ViewUtils.hide(holder.dayTipsView)
                    ViewUtils.hide(holder.repayTipsText)
                } else if (vo.overDue == 0) {
                    holder.dayTipsText.text = "今"
                    holder.repayTipsText.text = "天还款"
                    ViewUtils.show(holder.dayTipsView)
                    ViewUtils.show(holder.repayTipsText)
                }
            } else {
                // With stage 2 and selectedIndex 12, the text reads "2/12期"; template must be
                // non-null here, as the !! throws otherwise.
                holder.moneyDescText.text = vo.stage.toString() + "/" + vo.template!!.selectedIndex + "期"
                holder.markPayedButton.text = "查看"
                holder.markPayedButton.setTextColor(context.resources.getColor(R.color.three_level_gray))
                holder.markPayedButton.setBackgroundResource(R.drawable.btn_bill_go)
                holder.dayTipsText.text = "已"
                holder.repayTipsText.text = "还清"
                holder.repayTipsText.setTypeface(null, Typeface.BOLD)
                holder.markPayedButton.setTextColor(context.resources.getColor(R.color.three_level_gray))
            }
            val selectedIndex = vo.template!!.selectedIndex
            holder.markPayedButton.setOnClickListener {
                if (!vo.isFinished && !ReminderFlagStore.isMarked(vo.templateId)) {
                    ActionTracker.trackClick("记账单页_标记已还")
                    // A remindRole above 1 opens a dialog offering all periods or one; the message
                    // and the loop count both use remindRole.
                    if (vo.remindRole > 1) {
                        // Several periods overdue: ask whether to mark all of them or just one as repaid
                        val customDialog = Dialog(context, R.style.DialogNoTitle)
                        customDialog.setCanceledOnTouchOutside(true)
                        val view = LayoutInflater.from(context).inflate(R.layout.dialog_mark_all_bill_repay, null)
                        customDialog.setContentView(view)
                        val message = view.findViewById<TextView>(R.id.message)
                        message.text = "已经逾期" + vo.remindRole + "期，是否全部标记为已还"
                        view.findViewById<View>(R.id.allBtn).setOnClickListener {
                            // The flag is set only after every background update returns true,
                            // as on the single-period path below.
                            AsyncRunner.runSafely {
                                // With remindRole 3 there are three updateRepayState calls; a
                                // single false leaves the flag unset, and this path shows no
                                // toast.
                                var allPaid = true
                                for (i in 0 until vo.remindRole) {
                                    if (!RepayBillManager.getInstance().updateRepayState(
                                        vo.repayBillId,
                                        vo.templateId,
                                        CycleRepayBill.STATE_PAID
                                    )) {
                                        allPaid = false
                                    }
                                }
                                if (allPaid) {
                                    ReminderFlagStore.mark(vo.templateId)
                                }
                            }
                            // The dialog is dismissed right after scheduling the work, without
                            // waiting for its outcome.
                            customDialog.dismiss()
                        }
                        view.findViewById<View>(R.id.onceBtn).setOnClickListener {
                            // A single update that succeeds sets the same template flag as the
                            // all-periods path.
                            if (RepayBillManager.getInstance().updateRepayState(
                                    vo.repayBillId, vo.templateId,
                                    CycleRepayBill.STATE_PAID
                                )
                            ) {
                                ReminderFlagStore.mark(vo.templateId)
                            } else {
                                ToastUtils.showToast("设置失败")
                            }
                            // Neither button path notifies the adapter, so the row keeps its
                            // current layout until it is bound again.
                            customDialog.dismiss()
                        }
                        view.findViewById<View>(R.id.close).setOnClickListener { customDialog.dismiss() }
                        customDialog.show()
                    } else {
                        // With one period outstanding, the update runs directly, with no dialog,
                        // and a failure shows a toast.
                        if (RepayBillManager.getInstance().updateRepayState(
                                vo.repayBillId, vo.templateId,
                                CycleRepayBill.STATE_PAID
                            )
                        ) {
                            ReminderFlagStore.mark(vo.templateId)
                        } else {
                            ToastUtils.showToast("设置失败")
                        }
                    }
                } else {
                    // Finished or already flagged bills open the detail screen instead.
                    BillDetailActivity.launch(context, vo)
                    ActionTracker.trackClick("记账单页_查看")
                }
            }

            holder.itemView.setOnClickListener {
                ActionTracker.trackClick("记账单页_账单卡片")
                BillDetailActivity.launch(context, vo)
            }
        }

        /**
         * Looks each view up once per inflated row. dayTipsText and dayTipsView use the same id,
         * so hiding dayTipsView also hides the day text.
         */
        class BillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.itemIcon)
            val title: TextView = itemView.findViewById(R.id.itemTitle)
            val moneyText: TextView = itemView.findViewById(R.id.itemMoneyTv)
            val markPayedButton: Button = itemView.findViewById(R.id.itemMarkPayed)
            val overdueDesc: TextView = itemView.findViewById(R.id.itemYuqiDescTv)
            val dateText: TextView = itemView.findViewById(R.id.itemDateTv)
            val dayTipsText: TextView = itemView.findViewById(R.id.itemDayTipsTv)
            val dayTipsView: View = itemView.findViewById(R.id.itemDayTipsTv)
            val repayTipsText: TextView = itemView.findViewById(R.id.itemRepayTipsTv)
            val moneyDescText: TextView = itemView.findViewById(R.id.itemMoneyDescTv)
        }
    }

    // Orders bills by due time, earliest first
    private class BillDueDateComparator private constructor() : Comparator<RemindCardAccountVo> {

        /**
         * Delegates to compareDueDate so that sorting is by dueTime alone.
         */
        override fun compare(vo1: RemindCardAccountVo, vo2: RemindCardAccountVo): Int {
            return compareDueDate(vo1, vo2)
        }

        /**
         * Returns only -1, 0 or 1 from direct comparisons: dueTime 5 against 9 gives -1, 9 against
         * 5 gives 1, and equal values give 0.
         */
        private fun compareDueDate(vo1: RemindCardAccountVo, vo2: RemindCardAccountVo): Int {
            return if (vo1.dueTime > vo2.dueTime) {
                1
            } else {
                if (vo1.dueTime < vo2.dueTime) {
                    -1
                } else 0
            }
        }

        companion object {
            /**
             * The comparator holds no state and its constructor is private, so setupList shares
             * this single instance.
             */
            val instance = BillDueDateComparator()
        }

    }

    companion object {
    }


}
