package com.fenritra.basecalculator.roomLoan

import android.os.Bundle
import com.fenritra.basecalculator.widget.BaseCalculatorActivity
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import unnamed.ActionTracker
import unnamed.ListUtils

/**
 * 房贷计算器: fund, business and combined loan pages. actionList is indexed by the pager position,
 * so its order must match pages.
 */
class RoomLoanActivity : BaseCalculatorActivity() {
    private val actionList = ListUtils.toArrayList("房贷计算器页_公积金贷款", "房贷计算器页_商业贷款", "房贷计算器页_组合贷款")

    override val pages: List<BaseCalculatorFragment> = listOf(
        RoomFundFragment(),
        RoomBusinessFragment(),
        RoomCombinationFragment()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("房贷计算器")
        ActionTracker.trackView("房贷计算器页")
    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        ActionTracker.trackClick(actionList[position])
    }
}
