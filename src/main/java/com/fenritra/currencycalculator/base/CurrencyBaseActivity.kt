/*
 * Gives the currency screens a shared title bar: setupTitleBar builds a TitleBar for the activity,
 * colours its background and title, tints the back arrow to the title colour, shows or hides the
 * shadow and sets the window style. onResult is the short form that passes only a title, and the
 * back action just finishes the activity.
 */
package com.fenritra.currencycalculator.base

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.fenritra.base.ui.base.BaseActivity
import unnamed.BitmapUtils
import unnamed.R
import unnamed.ScreenUtils
import unnamed.TitleBar

open class CurrencyBaseActivity : BaseActivity() {

    lateinit var mNavTitleBarHelper: TitleBar

    protected fun onResult(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    protected fun setupTitleBar(statusBarTint: Boolean = true, title: String, bgColor: Int = Color.WHITE, bgResId: Int = 0, textColor: Int = Color.BLACK, hideShadow: Boolean = true) {
        mNavTitleBarHelper = TitleBar(this, false)
        mNavTitleBarHelper.titleBar.setBackgroundColor(bgColor)

        // A nonzero drawable resource is applied after the colour, so it replaces bgColor as the
        // background.
        if (bgResId != 0) {
            mNavTitleBarHelper.titleBar.setBackgroundDrawable(resources.getDrawable(bgResId))
        }
        mNavTitleBarHelper.setTitle(title)

        mNavTitleBarHelper.titleText.setTextColor(textColor)
        val drawableBack = BitmapDrawable(resources, BitmapUtils.getTintedBitmap(mActivity, R.drawable.nav_btn_back, textColor))
        mNavTitleBarHelper.setBackIconRaw(drawableBack)

        if (hideShadow) {
            mNavTitleBarHelper.hideShadow()
        } else {
            mNavTitleBarHelper.showShadow()
        }

        ScreenUtils.setWindowStyle(this, true, statusBarTint)
    }

    override fun performBack() {
        finish()
    }
}
