package com.fenritra.basecalculator.fiveinsurance

import android.os.Bundle
import com.fenritra.basecalculator.widget.BaseCalculatorActivity
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import unnamed.ActionTracker
import unnamed.ListUtils

/**
 * Two pages, tracked by index. actionList is indexed by the pager position, so its order must
 * match the fragment order of pages.
 */
class FiveInsuranceActivity : BaseCalculatorActivity() {
    private val actionList = ListUtils.toArrayList("五险一金计算器页_计算税后", "五险一金计算器页_反推税前")

    /**
     * Index 0 is the after-tax page and 1 is the reverse page, matching actionList.
     */
    override val pages: List<BaseCalculatorFragment>
        get() = ListUtils.toArrayList(FiveInsuranceBeforeFragment(), FiveInsuranceAfterFragment())

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        ActionTracker.trackClick(actionList[position])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("五险一金计算器")
        ActionTracker.trackView("五险一金计算器页")
    }

}
