package com.fenritra.basecalculator

import com.fenritra.base.ui.base.BaseFragment

/**
 * Base of the pages of a calculator that holds its own tab row (the date calculator); unlike
 * BaseCalculatorFragment it gives no tab title.
 */
open class CalculatorTitleBaseFragment : BaseFragment()
