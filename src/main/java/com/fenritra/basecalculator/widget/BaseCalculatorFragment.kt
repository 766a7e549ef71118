package com.fenritra.basecalculator.widget

import com.fenritra.base.ui.base.BaseFragment

abstract class BaseCalculatorFragment : BaseFragment() {
    /**
     * BaseCalculatorActivity uses the returned String as this page's tab title.
     */
    abstract fun unsubscribeAll(): String
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
