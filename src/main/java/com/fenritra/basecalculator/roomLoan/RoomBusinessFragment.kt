package com.fenritra.basecalculator.roomLoan

import android.os.Bundle
import com.fenritra.basecalculator.widget.DialogSelectCell
import com.fenritra.housingloan.R

class RoomBusinessFragment : RoomFundFragment() {

    override fun getLoanType(): String = "商业贷款"

    /**
     * Super fills loan_rate with the fund-loan rates first; this list then replaces them. Index 3
     * preselects the 基准利率 entry.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setOptions(RoomLoanOptions.BUSINESS_RATES, 3)
    }
}
