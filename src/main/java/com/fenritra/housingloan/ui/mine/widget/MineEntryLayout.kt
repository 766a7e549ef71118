/*
 * A LinearLayout that inflates the mine_entry layout into itself and lets callers fill in a title,
 * a description and an icon. Each setter also makes its view visible, so parts never set keep the
 * visibility the layout gives them.
 */
package com.fenritra.housingloan.ui.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.fenritra.housingloan.R
import kotlinx.android.synthetic.main.mine_entry.view.*

/**
 * 我的页面中 入口
 */
class MineEntryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        // Passing this as root with attach true adds the inflated views straight into this layout.
        LayoutInflater.from(context).inflate(R.layout.mine_entry, this, true)
    }

    //设置标题
    fun setTitle(text: String) {
        mineItemTitleTv.text = text
        mineItemTitleTv.visibility = View.VISIBLE
    }

    fun setDescTitle(text: String) {
        mineItemDescTv.text = text;
        mineItemDescTv.visibility = View.VISIBLE
    }

    //设置图标
    fun setItemicon(resId: Int) {
        mineItemImg.setImageResource(resId)
        mineItemImg.visibility = View.VISIBLE
    }
}
