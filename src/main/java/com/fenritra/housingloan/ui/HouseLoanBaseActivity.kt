/*
 * Gives house-loan screens a common base. Back just finishes the activity. setupTitleBar builds
 * and styles a fresh title bar, and onResult applies it with default colors for a given title.
 */
package com.fenritra.housingloan.ui

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.fenritra.base.ui.base.BaseActivity
import com.fenritra.housingloan.R
import unnamed.BitmapUtils
import unnamed.ScreenUtils
import unnamed.TitleBar

open class HouseLoanBaseActivity : BaseActivity() {

    lateinit var mNavTitleBarHelper: TitleBar

    override fun performBack() {
        finish()
    }

    protected fun onResult(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    /**
     * @param bgColor 背景色（优先级比背景图低）
     * @param bgDrawableRes 背景图（优先级高）
     * @param titleColor 页面标题颜色
     * @param hideShadow 是否隐藏标题栏阴影
     */
    protected fun setupTitleBar(darkStatusBar: Boolean = true, title: String, bgColor: Int = Color.WHITE,
                                bgDrawableRes: Int = 0, titleColor: Int = Color.BLACK,
                                hideShadow: Boolean = true) {
        // Each call puts a new TitleBar in the field, so styling from an earlier call is not kept.
        mNavTitleBarHelper = TitleBar(this, false)
        mNavTitleBarHelper.titleBar.setBackgroundColor(bgColor)

        // Zero means no image. A nonzero resource is set after the color and so covers it.
        if (bgDrawableRes != 0) {
            mNavTitleBarHelper.titleBar.setBackgroundDrawable(resources.getDrawable(bgDrawableRes))
        }

        mNavTitleBarHelper.setTitle(title)
        mNavTitleBarHelper.titleText.setTextColor(titleColor)

        // The back arrow is tinted with the title color so both stay matched on dark or light
        // bars.
        val drawable = BitmapDrawable(resources, BitmapUtils.getTintedBitmap(mActivity, R.drawable.nav_btn_back, titleColor))
        mNavTitleBarHelper.setBackIcon(drawable)

        if (hideShadow) {
            mNavTitleBarHelper.hideShadow()
        } else {
            mNavTitleBarHelper.showShadow()
        }

        ScreenUtils.setWindowStyle(this, true, darkStatusBar)
    }

}
