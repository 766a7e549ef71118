/*
 * A plain result screen that sets its own layout on create, closes on back, and builds its title
 * bar on request. Each call makes a fresh TitleBar, sets a colour and then an optional drawable
 * background, and tints the back icon to the title colour. The shadow is hidden when
 * isNeedSetStatusBar is true.
 */
package com.fenritra.basecalculator.widget

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle

import com.fenritra.base.ui.base.BaseActivity

import unnamed.AppResources
import unnamed.AppResources.AppLayoutIds
import unnamed.BitmapUtils
import unnamed.ScreenUtils
import unnamed.TitleBar

open class BaseResultActivity : BaseActivity() {

    lateinit var mNavTitleBarHelper: TitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(AppLayoutIds.lay_base_result)
    }

    override fun performBack() {
        finish()
    }

    /**
     * Shows titleStr with every other setupTitleBar default. mNavTitleBarHelper is uninitialized
     * until this or setupTitleBar runs.
     */
    protected fun onResult(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    protected fun setupTitleBar(continueToShowBanner: Boolean = true, title: String, navBgColor: Int = Color.WHITE, navBgRes: Int = 0, navTitleColor: Int = Color.BLACK, isNeedSetStatusBar: Boolean = true) {
        mNavTitleBarHelper = TitleBar(this, false)
        mNavTitleBarHelper.titleBar.setBackgroundColor(navBgColor)
        // Zero means no drawable. A nonzero id replaces the colour set just before.
        if (navBgRes != 0) {
            mNavTitleBarHelper.titleBar.setBackgroundDrawable(resources.getDrawable(navBgRes))
        }

        mNavTitleBarHelper.setTitle(title)
        mNavTitleBarHelper.titleText.setTextColor(navTitleColor)

        //替换返回按钮样式
        val cn = BitmapDrawable(resources, BitmapUtils.getTintedBitmap(mContext, AppResources.AppDrawableIds.nav_btn_back, navTitleColor))
        mNavTitleBarHelper.setBackIconRaw(cn)
        if (isNeedSetStatusBar) {
            mNavTitleBarHelper.hideShadow()
        } else {
            mNavTitleBarHelper.showShadow()
        }
        ScreenUtils.setWindowStyle(this, true, continueToShowBanner)
    }
}
