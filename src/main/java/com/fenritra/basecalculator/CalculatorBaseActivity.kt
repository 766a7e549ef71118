package com.fenritra.basecalculator

import android.graphics.Color

import com.fenritra.base.ui.base.BaseActivity
import com.fenritra.housingloan.R

import unnamed.ResourceUtil
import unnamed.TitleBar

/**
 * Base of the single-page calculators; the title bar comes from the layout's included title bar.
 */
open class CalculatorBaseActivity : BaseActivity() {

    /**
     * Set only by setPageTitle, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mNavTitleBarHelper: TitleBar

    /**
     * Builds a new TitleBar on every call: white bar, black title and back icon, no shadow.
     */
    fun setPageTitle(title: String) {
        mNavTitleBarHelper = TitleBar(this, false)
        mNavTitleBarHelper.titleBar.setBackgroundColor(Color.WHITE)
        mNavTitleBarHelper.setTitle(title)
        mNavTitleBarHelper.titleText.setTextColor(Color.BLACK)
        mNavTitleBarHelper.setBackIconRaw(ResourceUtil.getDrawable(R.drawable.left_back_icon))
        mNavTitleBarHelper.hideShadow()
    }
}
