/*
 * Shows the user's most used calculators in a two-column grid, or an empty-state panel when none
 * has been used. loadUsageCounts reads one stored count per calculator key into two parallel
 * lists, and sortByUsage orders both lists by count, descending, with swapEntries keeping each key
 * beside its count. onCreate then takes up to four keys with a positive count, looks each one up
 * in calculatorMap and fills displayedCalculators, which the inline adapter reads. Tapping a grid
 * item opens that calculator and adds one to its stored count, the same value loadUsageCounts
 * reads the next time this screen is created.
 */
package com.fenritra.housingloan.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenritra.basecalculator.carloan.CarCalculatorActivity
import com.fenritra.basecalculator.credit.CreditCalculatorActivity
import com.fenritra.basecalculator.date.DateCalculatorActivity
import com.fenritra.basecalculator.fiveinsurance.FiveInsuranceActivity
import com.fenritra.basecalculator.repayment.RepaymentActivity
import com.fenritra.basecalculator.roomLoan.RoomLoanActivity
import com.fenritra.basecalculator.roompurchase.RoomPurchaseCalculatorActivity
import com.fenritra.currencycalculator.ui.CurrencyCalculatorActivity
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import com.fenritra.housingloan.ui.fragment.HomeFragment

import unnamed.ActionTracker
import unnamed.AppPreferences
import unnamed.DensityUtils
import unnamed.GridDividerDecoration

class OftenUseCalculatorActivity : HouseLoanBaseActivity() {
    /**
     * Maps each preference key to its calculator item. The keys match the ones loadUsageCounts
     * reads, so the lookup in onCreate finds an entry for every sorted key.
     */
    private val calculatorMap: HashMap<String, HomeFragment.CalculatorItem> = HashMap(mapOf(Pair("room_purchase_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_house, "购房交易费计算器", RoomPurchaseCalculatorActivity::class.java, "首页_购房交易费计算器", "room_purchase_calculator")), Pair("repayment_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_repayment, "提前还款计算器", RepaymentActivity::class.java, "首页_提前还款计算器", "repayment_calculator")), Pair("currency_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_currency, "汇率转换计算器", CurrencyCalculatorActivity::class.java, "首页_汇率转换计算器", "currency_calculator")), Pair("car_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_car, "车贷计算器", CarCalculatorActivity::class.java, "首页_车贷计算器", "car_calculator")), Pair("credit_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_credit, "信用卡分期计算器", CreditCalculatorActivity::class.java, "首页_信用卡分期计算器", "credit_calculator")), Pair("five_insurance_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_five, "五险一金计算器", FiveInsuranceActivity::class.java, "首页_五险一金计算器", "five_insurance_calculator")), Pair("date_calculator", HomeFragment.CalculatorItem(R.drawable.icon_home_date, "日期计算器", DateCalculatorActivity::class.java, "首页_日期计算器", "date_calculator"))))
    /**
     * Starts with all seven items in a fixed order. onCreate clears and refills it only when at
     * least one calculator has a positive count; otherwise the adapter still gets these seven
     * while the list is hidden.
     */
    private var displayedCalculators: ArrayList<HomeFragment.CalculatorItem> = arrayListOf(HomeFragment.CalculatorItem(R.drawable.icon_home_house, "购房交易费计算器", RoomPurchaseCalculatorActivity::class.java, "首页_购房交易费计算器", "room_purchase_calculator"), HomeFragment.CalculatorItem(R.drawable.icon_home_repayment, "提前还款计算器", RepaymentActivity::class.java, "首页_提前还款计算器", "repayment_calculator"), HomeFragment.CalculatorItem(R.drawable.icon_home_currency, "汇率转换计算器", CurrencyCalculatorActivity::class.java, "首页_汇率转换计算器", "currency_calculator"), HomeFragment.CalculatorItem(R.drawable.icon_home_car, "车贷计算器", CarCalculatorActivity::class.java, "首页_车贷计算器", "car_calculator"), HomeFragment.CalculatorItem(R.drawable.icon_home_credit, "信用卡分期计算器", CreditCalculatorActivity::class.java, "首页_信用卡分期计算器", "credit_calculator"), HomeFragment.CalculatorItem(R.drawable.icon_home_five, "五险一金计算器", FiveInsuranceActivity::class.java, "首页_五险一金计算器", "five_insurance_calculator"), HomeFragment.CalculatorItem(R.drawable.icon_home_date, "日期计算器", DateCalculatorActivity::class.java, "首页_日期计算器", "date_calculator"))
    /**
     * Parallel lists: calculatorKeys[i] names the calculator whose stored count is usageCounts[i].
     * Both are reordered together and must stay the same length.
     */
    private var calculatorKeys: ArrayList<String> = ArrayList()
    private var usageCounts: ArrayList<Int> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_often_use_calculator)
        ActionTracker.trackView("我的常用计算器页面")
        loadUsageCounts()
        setupTitleBar(title = "常用计算器")
        // After the descending sort the first count is the largest, so a value of zero or less
        // means no calculator has been used, and the empty state replaces the grid.
        if (this.usageCounts.size > 0 && (this.usageCounts.get(0).toInt() <= 0)) {
            val mMyOftenCalculatorEmpty: LinearLayout = findViewById(R.id.mMyOftenCalculatorEmpty)
            mMyOftenCalculatorEmpty.setVisibility(View.VISIBLE)
            val mOftenCalculatorRecycler: RecyclerView = findViewById(R.id.calculator_list)
            mOftenCalculatorRecycler.setVisibility(View.GONE)
            val mExperienceImmediately: Button = findViewById(R.id.mExperienceImmediately)
            mExperienceImmediately.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActionTracker.trackClick("我的常用计算器页面_立即体验")
                    // The empty-state button opens RoomLoanActivity, which is not one of the seven
                    // listed calculators.
                    startActivity(Intent(this@OftenUseCalculatorActivity, RoomLoanActivity::class.java))
                }
            })
        } else {
            val mMyOftenCalculatorEmpty2: LinearLayout = findViewById(R.id.mMyOftenCalculatorEmpty)
            mMyOftenCalculatorEmpty2.setVisibility(View.GONE)
            val mOftenCalculatorRecycler2: RecyclerView = findViewById(R.id.calculator_list)
            mOftenCalculatorRecycler2.setVisibility(View.VISIBLE)
            this.displayedCalculators.clear()
            // Only the four most used calculators that have been used at least once are shown
            for (i in 0 until 4) {
                // The loop reads indices 0 to 3, so it needs at least four entries;
                // loadUsageCounts always adds seven. Because the counts are sorted in descending
                // order, the positive ones come first: with car at 5, date at 2 and the rest at 0,
                // the grid shows the car calculator and then the date calculator.
                if (this.usageCounts.get(i).toInt() > 0) {
                    // The !! holds because every key in calculatorKeys is also a key of
                    // calculatorMap.
                    this.displayedCalculators.add(this.calculatorMap[this.calculatorKeys[i]]!!)
                }
            }
        }
        val recyclerView: RecyclerView = findViewById(R.id.calculator_list)
        recyclerView.setAdapter(object : RecyclerView.Adapter<CalculatorViewHolder>() {
            override fun onBindViewHolder(viewHolder: CalculatorViewHolder, i: Int) {
                val calculatorItem = this@OftenUseCalculatorActivity.displayedCalculators[i]
                viewHolder.icon.setImageResource(calculatorItem.iconRes)
                viewHolder.title.setText(calculatorItem.title)
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        startActivity(Intent(this@OftenUseCalculatorActivity, calculatorItem.className))
                        val itemCalculatorName = calculatorItem.spSaveName
                        // The count is written after the calculator is started and is read again
                        // only when this screen is next created, so the grid order on screen does
                        // not change right away.
                        AppPreferences.setInt(itemCalculatorName, 1 + AppPreferences.getInt(itemCalculatorName))
                    }
                })
            }

            // Every cell inflates lay_home_item whatever the view type, and it is not attached to
            // the parent here because the RecyclerView attaches it.
            override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CalculatorViewHolder {
                val from = LayoutInflater.from(this@OftenUseCalculatorActivity)
                val homeItemLayout = R.layout.lay_home_item
                return CalculatorViewHolder(from.inflate(homeItemLayout, viewGroup, false))
            }

            override fun getItemCount(): Int {
                return this@OftenUseCalculatorActivity.displayedCalculators.size
            }
        })
        // Two columns with 1dp dividers in a light grey; the decoration is added once, in
        // onCreate.
        val recyclerViewLayoutManager = GridLayoutManager(this, 2)
        val recyclerView2: RecyclerView = findViewById(R.id.calculator_list)
        recyclerView2.setLayoutManager(recyclerViewLayoutManager)
        val recyclerViewDecoration = GridDividerDecoration(DensityUtils.dpToPx(this, 1.0f), DensityUtils.dpToPx(this, 1.0f), Color.parseColor("#ECECEC"), false)
        val recyclerView3: RecyclerView = findViewById(R.id.calculator_list)
        recyclerView3.addItemDecoration(recyclerViewDecoration)
    }

    /**
     * Appends one key and its stored count per calculator in a fixed order, then sorts. It appends
     * without clearing, so it must run once per activity instance, as onCreate does.
     */
    private fun loadUsageCounts() {
        this.calculatorKeys.add("room_purchase_calculator")
        this.usageCounts.add(AppPreferences.getInt("room_purchase_calculator"))
        this.calculatorKeys.add("repayment_calculator")
        this.usageCounts.add(AppPreferences.getInt("repayment_calculator"))
        this.calculatorKeys.add("currency_calculator")
        this.usageCounts.add(AppPreferences.getInt("currency_calculator"))
        this.calculatorKeys.add("car_calculator")
        this.usageCounts.add(AppPreferences.getInt("car_calculator"))
        this.calculatorKeys.add("credit_calculator")
        this.usageCounts.add(AppPreferences.getInt("credit_calculator"))
        this.calculatorKeys.add("five_insurance_calculator")
        this.usageCounts.add(AppPreferences.getInt("five_insurance_calculator"))
        this.calculatorKeys.add("date_calculator")
        this.usageCounts.add(AppPreferences.getInt("date_calculator"))
        // The sort swaps only on a strict less-than, so calculators with equal counts keep this
        // insertion order.
        sortByUsage(this.calculatorKeys, this.usageCounts)
    }

    /**
     * Swaps positions first and second in both lists so that each name stays beside its count.
     * Bounds are checked against the count list only, and an index below zero or past its last
     * element throws IndexOutOfBoundsException.
     */
    fun swapEntries(names: ArrayList<String>, list: ArrayList<Int>, first: Int, second: Int) {
        val lastIndex = list.size - 1
        if (first < 0 || first > lastIndex) {
            throw IndexOutOfBoundsException()
        } else if (second < 0 || second > lastIndex) {
            throw IndexOutOfBoundsException()
        } else {
            val valueOf = list.get(first)
            list.set(first, list.get(second))
            list.set(second, valueOf)
            val str = names.get(first)
            names.set(first, names.get(second))
            names.set(second, str)
        }
    }

    // Bubble sort by usage count, descending, keeping the names aligned with their counts
    fun sortByUsage(names: ArrayList<String>, list: ArrayList<Int>) {
        // size holds the last index. Pass i compares neighbours up to index size - i, which sinks
        // the smallest remaining count to the end. For counts [0, 3, 1], the first pass gives [3,
        // 0, 1] and then [3, 1, 0], and the second pass changes nothing. A one-element list runs
        // no pass.
        if (list.size != 0) {
            val size = list.size - 1
            for (i in 0..size - 1) {
                for (j in 0..(size - i) - 1) {
                    if (list.get(j).toInt() < list.get(j + 1).toInt()) {
                        swapEntries(names, list, j, j + 1)
                    }
                }
            }
        }
    }

    /**
     * Holds the icon and title views of one grid cell, looked up once when the holder is created,
     * so binding only sets their content.
     */
    class CalculatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val title: TextView

        init {
            this.icon = itemView.findViewById(R.id.home_item_icon)
            this.title = itemView.findViewById(R.id.home_item_title)
        }
    }
}
