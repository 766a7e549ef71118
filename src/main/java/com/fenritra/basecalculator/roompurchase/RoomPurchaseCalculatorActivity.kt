package com.fenritra.basecalculator.roompurchase

import android.os.Bundle

import com.fenritra.basecalculator.widget.BaseCalculatorActivity
import com.fenritra.basecalculator.widget.BaseCalculatorFragment

import unnamed.ActionTracker
import unnamed.ListUtils

class RoomPurchaseCalculatorActivity : BaseCalculatorActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("购房交易费计算器")
        ActionTracker.trackView("购房交易费计算器页")
    }

    /**
     * Each read creates new fragment instances, with the second-hand page listed before the
     * new-room page.
     */
    override val pages: List<BaseCalculatorFragment>
        get() = ListUtils.asList(SecondHandRoomFragment(), NewRoomFragment())
}
