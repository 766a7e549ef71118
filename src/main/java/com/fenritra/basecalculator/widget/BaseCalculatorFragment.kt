package com.fenritra.basecalculator.widget

import android.view.View
import com.fenritra.base.ui.base.BaseFragment

abstract class BaseCalculatorFragment : BaseFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * BaseCalculatorActivity uses the returned String as this page's tab title.
     */
    abstract fun tabTitle(): String

    /**
     * Looks each id up in this page's view once and then reuses it; a missing id yields null.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view is inflated for the page next time, so the old views must not be reused.
        viewCache = null
    }
}
