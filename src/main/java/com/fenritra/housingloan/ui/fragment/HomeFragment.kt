/*
 * Builds the home screen in one of two modes chosen by a stored preference: a grid of calculator
 * shortcuts, or a house-loan view with three tabbed calculator pages in a ViewPager.
 * onActivityCreated first builds the grid and the pager and only then picks the mode, because both
 * layouts must be ready before either is shown. Clicks open the matching activity, report to
 * ActionTracker and raise usage counters kept in AppPreferences. calculatorFragments,
 * homeActionList and tabTitles share one index order, so tab position, pager page and tracking
 * name stay matched.
 */
package com.fenritra.housingloan.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenritra.base.ui.base.BaseFragment
import com.fenritra.basecalculator.carloan.CarCalculatorActivity
import com.fenritra.basecalculator.credit.CreditCalculatorActivity
import com.fenritra.basecalculator.date.DateCalculatorActivity
import com.fenritra.basecalculator.fiveinsurance.FiveInsuranceActivity
import com.fenritra.basecalculator.repayment.RepaymentActivity
import com.fenritra.basecalculator.roomLoan.RoomBusinessFragment
import com.fenritra.basecalculator.roomLoan.RoomCombinationFragment
import com.fenritra.basecalculator.roomLoan.RoomFundFragment
import com.fenritra.basecalculator.roomLoan.RoomLoanActivity
import com.fenritra.basecalculator.roompurchase.RoomPurchaseCalculatorActivity
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import com.fenritra.currencycalculator.ui.CurrencyCalculatorActivity
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.mine.HomeDefaultConfigActivity

import kotlinx.android.synthetic.main.fragment_home.*

import unnamed.ActionTracker
import unnamed.AppPreferences
import unnamed.DensityUtils
import unnamed.GridDividerDecoration

class HomeFragment : BaseFragment() {

    /**
     * Describes one grid entry: icon, label, activity to open, tracking action, and the
     * AppPreferences key of its usage counter.
     */
    class CalculatorItem(val iconRes: Int, val title: String, val className: Class<*>, val action: String, val spSaveName: String)

    /**
     * List order is grid order; the adapter indexes this list directly by position.
     */
    private val calculatorItems: ArrayList<CalculatorItem> = arrayListOf(
            CalculatorItem(R.drawable.icon_home_house, "购房交易费计算器",
                    RoomPurchaseCalculatorActivity::class.java, "首页_购房交易费计算器", "room_purchase_calculator"),
            CalculatorItem(R.drawable.icon_home_repayment, "提前还款计算器",
                    RepaymentActivity::class.java, "首页_提前还款计算器", "repayment_calculator"),
            CalculatorItem(R.drawable.icon_home_currency, "汇率转换计算器",
                    CurrencyCalculatorActivity::class.java, "首页_汇率转换计算器", "currency_calculator"),
            CalculatorItem(R.drawable.icon_home_car, "车贷计算器",
                    CarCalculatorActivity::class.java, "首页_车贷计算器", "car_calculator"),
            CalculatorItem(R.drawable.icon_home_credit, "信用卡分期计算器",
                    CreditCalculatorActivity::class.java, "首页_信用卡分期计算器", "credit_calculator"),
            CalculatorItem(R.drawable.icon_home_five, "五险一金计算器",
                    FiveInsuranceActivity::class.java, "首页_五险一金计算器", "five_insurance_calculator"),
            CalculatorItem(R.drawable.icon_home_date, "日期计算器",
                    DateCalculatorActivity::class.java, "首页_日期计算器", "date_calculator"))

    /**
     * Indexed by pager position in onPageSelected, so it must keep the same length and order as
     * calculatorFragments.
     */
    private val homeActionList: ArrayList<String> = arrayListOf(
            "首页房贷计算器_公积金贷款",
            "首页房贷计算器_商业贷款",
            "首页房贷计算器_组合贷款")

    /**
     * Each page fragment is created once with this HomeFragment, and getItem returns these same
     * instances.
     */
    private val calculatorFragments: List<BaseCalculatorFragment> = arrayListOf(RoomFundFragment(), RoomBusinessFragment(), RoomCombinationFragment())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, null, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initCalculatorList()
        initViewPager()
        // A stored value of 1 shows the full calculator grid; any other value shows the house-loan
        // pager.
        showCalculatorMode(AppPreferences.getInt("house_loan_home_show_calculator_way") == 1)
    }

    private fun initCalculatorList() {
        calculator_list.adapter = object : RecyclerView.Adapter<CalculatorViewHolder>() {
            override fun onBindViewHolder(holder: CalculatorViewHolder, position: Int) {
                val item = calculatorItems[position]
                holder.icon.setImageResource(item.iconRes)
                holder.title.setText(item.title)
                holder.itemView.setOnClickListener { v: View? ->
                    startActivity(Intent(context, item.className))
                    ActionTracker.trackClick(item.action)
                    // Each grid click adds 2 to that calculator's counter, for example 4 becomes
                    // 6.
                    AppPreferences.setInt(item.spSaveName, AppPreferences.getInt(item.spSaveName) + 2)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalculatorViewHolder {
                return CalculatorViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_home_item, parent, false))
            }

            override fun getItemCount(): Int {
                return calculatorItems.size
            }
        }
        // Two columns, so the seven items fill four rows and the last row has one cell.
        calculator_list.layoutManager = GridLayoutManager(context, 2)
        // Draws 0.5dp horizontal and vertical divider lines in a light grey between the grid
        // cells.
        calculator_list.addItemDecoration(GridDividerDecoration(DensityUtils.dpToPx(context, 0.5F), DensityUtils.dpToPx(context, 0.5F), Color.parseColor("#ECECEC"), false))
        header_setting.setOnClickListener { v: View? ->
            startActivity(Intent(context, HomeDefaultConfigActivity::class.java))
            ActionTracker.trackClick("首页房贷计算器_设置")
        }
        header_btn.setOnClickListener { v: View? ->
            startActivity(Intent(context, RoomLoanActivity::class.java))
            ActionTracker.trackClick("首页_立即使用")
            // The loan button adds 1 to the room_loan_calculator counter, while grid clicks add 2
            // to their own counters.
            AppPreferences.setInt("room_loan_calculator", AppPreferences.getInt("room_loan_calculator") + 1)
        }
    }

    /**
     * Switches between the two layouts. Only the house-loan branch reports a page view and adds 1
     * to room_loan_calculator, so every call that picks that mode raises the counter.
     */
    fun showCalculatorMode(showAll: Boolean) {
        when {
            showAll -> {
                ll_show_all.visibility = View.VISIBLE
                ll_show_house.visibility = View.GONE
            }
            else -> {
                ll_show_all.visibility = View.GONE
                ll_show_house.visibility = View.VISIBLE
                ActionTracker.trackView("首页房贷计算器页")
                AppPreferences.setInt("room_loan_calculator", AppPreferences.getInt("room_loan_calculator") + 1)
            }
        }

    }

    private fun initViewPager() {
        // Pages come straight from calculatorFragments, so page count and order follow that list.
        view_pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return calculatorFragments[position] as Fragment
            }

            override fun getCount(): Int {
                return calculatorFragments.size
            }

            // Pages are never torn down once created
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

            // The View-based overload is also left empty, so neither destroyItem path removes a
            // page.
            override fun destroyItem(container: View, position: Int, `object`: Any) {}
        }
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Reports the page's tracking name and moves the tab bar to the same index, keeping
            // the tabs in step when the user swipes.
            override fun onPageSelected(position: Int) {
                val action = homeActionList[position]
                ActionTracker.trackView(action)
                tab_lay.setItemClick(position)
            }
        })
        // A tab tap moves the pager through selectPage; with onPageSelected above, this keeps tabs
        // and pages synced in both directions.
        tab_lay.setOnBottomItemSelectedListener { position: Int -> selectPage(position) }
        // Tab labels come from the page fragments in pager order.
        tab_lay.title = tabTitles

        // Opens the same settings screen as header_setting and reports the same click event.
        setting_btn.setOnClickListener {
            startActivity(Intent(hostActivity, HomeDefaultConfigActivity::class.java))
            ActionTracker.trackClick("首页房贷计算器_设置")
        }
    }

    /**
     * Jumps without animation to pages 0 to 2 and returns true; any other position leaves the
     * pager unchanged and returns false.
     */
    private fun selectPage(position: Int): Boolean {
        when (position) {
            0 -> {
                view_pager.setCurrentItem(0, false)
                return true
            }
            1 -> {
                view_pager.setCurrentItem(1, false)
                return true
            }
            2 -> {
                view_pager.setCurrentItem(2, false)
                return true
            }
        }
        return false
    }

    /**
     * Rebuilt on every read by asking each fragment for its tabTitle, so the labels always follow
     * the order of calculatorFragments.
     */
    private val tabTitles: List<String>
        private get() {
            return calculatorFragments.map { fragment: BaseCalculatorFragment -> fragment.tabTitle() }
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Looks up the grid cell's icon and label views once, when the holder is created.
     */
    class CalculatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.home_item_icon)
        val title: TextView = itemView.findViewById(R.id.home_item_title)

    }
}
