/*
 * Bottom navigation bar that holds three MenuView tabs. The init block inflates the layout, styles
 * each tab and adds it to menuItems in order, so a tab's index there is its position (0, 1, 2).
 * Every tab click goes through one shared listener to selectMenu. selectMenu checks the clicked
 * tab, unchecks the rest and reports the index to the registered OnItemSelectedListener.
 * setItemClick changes the checked tab from code without reporting it, and child views are looked
 * up through findCachedView.
 */
package com.fenritra.housingloan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fenritra.housingloan.R
import unnamed.ResourceUtil

/**
 * 底部列表view
 */
class BottomListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /** viewCache保存的是findViewById()找到的View，意在提升获取View的效率 */
    private var viewCache: HashMap<Int, View>? = null

    /** Menu的监听器 */
    private var menuClickListener: View.OnClickListener? = null

    /** 存放MenuView的列表 */
    private val menuItems: MutableList<MenuView> = mutableListOf()

    /**
     * Null until setOnBottomItemSelectedListener is called; clicks still switch the checked tab,
     * they just report nothing.
     */
    private var itemSelectedListener: OnItemSelectedListener? = null

    init {
        inflate(context, R.layout.lay_bottom_list_view, this)
        // One listener instance is shared by all three tabs, so selectMenu must tell them apart by
        // comparing against menuItems.
        menuClickListener = OnClickListener { view -> selectMenu(view) }
        (findCachedView(R.id.menu_1) as MenuView).setOnClickListener(menuClickListener)
        (findCachedView(R.id.menu_1) as MenuView).title = ResourceUtil.getString(R.string.main_calculator)
        (findCachedView(R.id.menu_1) as MenuView).checkedDrawable = R.drawable.main_calculator_select
        (findCachedView(R.id.menu_1) as MenuView).normalDrawable = R.drawable.main_calculator_unselect
        // The order of adding fixes the positions: menu_1 is 0, menu_2 is 1, menu_3 is 2, and
        // menu_1 starts checked.
        menuItems.add(findCachedView(R.id.menu_1) as MenuView)

        (findCachedView(R.id.menu_2) as MenuView).title = ResourceUtil.getString(R.string.main_bill)
        (findCachedView(R.id.menu_2) as MenuView).checkedDrawable = R.drawable.main_bill_select
        (findCachedView(R.id.menu_2) as MenuView).normalDrawable = R.drawable.main_bill_unselect
        (findCachedView(R.id.menu_2) as MenuView).setOnClickListener(menuClickListener)
        menuItems.add(findCachedView(R.id.menu_2) as MenuView)

        (findCachedView(R.id.menu_3) as MenuView).title = ResourceUtil.getString(R.string.main_mine)
        (findCachedView(R.id.menu_3) as MenuView).checkedDrawable = R.drawable.main_mine_select
        (findCachedView(R.id.menu_3) as MenuView).normalDrawable = R.drawable.main_mine_unselect
        (findCachedView(R.id.menu_3) as MenuView).setOnClickListener(menuClickListener)
        menuItems.add(findCachedView(R.id.menu_3) as MenuView)
        (findCachedView(R.id.menu_1) as MenuView).isChecked = true
    }

    fun setItemClick(clickposition: Int){
        for (index in 0 until menuItems.size) {
            // Checks only the tab at clickposition and unchecks every other, without calling the
            // listener; for example, 1 checks menu_2, while a position outside 0..2 leaves all
            // tabs unchecked.
            menuItems[index].isChecked = (index == clickposition)
        }
    }

    /**
     * The view is one of the three tabs, since only they are given menuClickListener.
     */
    private fun selectMenu(view: View) {
        (view as MenuView).isChecked = true
        for (index in 0 until menuItems.size) {
            val menuView = menuItems[index]
            if (menuView != view) {
                menuView.isChecked = false
            } else {
                // Reports the clicked tab's index in menuItems; the Boolean returned by
                // onItemSelected is not used.
                itemSelectedListener?.onItemSelected(index)
            }
        }
    }

    fun setOnBottomItemSelectedListener(listener : OnItemSelectedListener){
        itemSelectedListener = listener
    }

    /**
     * 用来获取控件，保存的是findViewById()找到的View，意在提升获取View的效率
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A miss calls findViewById once and stores the result, so later calls for the same id
        // return the stored view.
        return viewCache?.get(id) ?: findViewById<View>(id).run {
            viewCache?.put(id, this)
            this
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position : Int) : Boolean
    }

}
