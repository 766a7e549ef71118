/*
 * A base fragment that gives subclasses a title-bar setup helper and empty defaults for data
 * loading and event handling. setupTitleBar builds a TitleBar, keeps it in mNavTitleBarHelper, and
 * sets its background, title, text colour, a back icon tinted to that colour, and its shadow. It
 * then sets the window style from darkText. setTitle2 is a shortcut that leaves every other
 * setting at its default. Subclasses must call one of the two helpers before reading
 * mNavTitleBarHelper.
 */
package com.fenritra.housingloan.ui.fragment

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import com.fenritra.base.ui.base.BaseRefreshLazyFragment
import com.fenritra.housingloan.R
import unnamed.BitmapUtils
import unnamed.ScreenUtils
import unnamed.TitleBar

open class HouseLoanBaseFragment : BaseRefreshLazyFragment() {
    /**
     * lateinit: reading it before setupTitleBar has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mNavTitleBarHelper: TitleBar
    protected fun setTitle2(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    protected fun setupTitleBar(
        darkText: Boolean = true,
        title: String,
        bgColor: Int = Color.WHITE,
        bgDrawableRes: Int = 0,
        textColor: Int = Color.BLACK,
        hideShadow: Boolean = true
    ) {
        // Each call creates a new TitleBar and replaces any earlier one held here.
        mNavTitleBarHelper = TitleBar(activity, false)
        mNavTitleBarHelper.apply {
            titleBar.setBackgroundColor(bgColor)
            // 0 means no drawable; a non-zero resource replaces the colour background set just
            // above.
            if (bgDrawableRes != 0) {
                titleBar.setBackgroundDrawable(resources.getDrawable(bgDrawableRes))
            }
            setTitle(title)
            titleText.setTextColor(textColor)
            // The back arrow is tinted with textColor so it matches the title, e.g. white text
            // gives a white arrow.
            val bitmap = BitmapUtils.getTintedBitmap(hostActivity, R.drawable.nav_btn_back, textColor)
            val drawable = BitmapDrawable(resources, bitmap)
            setBackIconRaw(drawable)
            if (hideShadow) {
                hideShadow()
            } else {
                this.showShadow()
            }
        }
        ScreenUtils.setWindowStyle(activity, true, darkText)
    }

    override fun loadData() {
    }

    override fun onEventReceived(action: String?, bundle: Bundle?) {
    }

    /**
     * No event types are listed; a subclass that needs events overrides this together with
     * onEventReceived.
     */
    override fun getEventTypes(): Array<String> {
        return arrayOf()
    }
}
