/*
 * Checkable tab made of an icon and a title, inflated from lay_menu_view. setChecked switches both
 * views between a normal pair and a checked pair of color and drawable. toggle and isChecked go
 * through the same flag. Views are looked up through findCachedView.
 */
package com.fenritra.housingloan.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenritra.housingloan.R

/**
 * Menu控件
 */
class MenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), Checkable {

    /** viewCache保存的是findViewById()找到的View，意在提升获取View的效率 */
    private var viewCache: HashMap<Int, View>? = null

    /** 标记当前View是否被选中 */
    private var checked: Boolean = false

    /** title字体颜色 */
    var normalTextColor = Color.parseColor("#61000000")
        set(value) {
            (findCachedView(R.id.menu_tv) as TextView).setTextColor(value)
            // The setter applies the color to the title at once, whatever the checked state.
            field = value
        }
    /**
     * No custom setter: a new value shows only on the next setChecked(true).
     */
    var checkedTextColor = Color.parseColor("#EA8253")
    /** drawable 图片 */
    var normalDrawable = R.mipmap.main_credit
        set(value) {
            (findCachedView(R.id.menu_iv) as ImageView).setImageResource(value)
            field = value
        }
    /**
     * Like checkedTextColor, this value is read only by setChecked(true).
     */
    var checkedDrawable = R.mipmap.main_credit
    /** title名称 */
    var title : String = ""
        set(value) {
            (findCachedView(R.id.menu_tv) as TextView).text = value
            field = value
        }
    /**
     * The property initializers above run before this block and do not call the custom setters, so
     * the default color, drawable and title are pushed to the views here, after inflating.
     */
    init {
        isFocusable = true
        inflate(context, R.layout.lay_menu_view, this)
        (findCachedView(R.id.menu_tv) as TextView).setTextColor(normalTextColor)
        (findCachedView(R.id.menu_iv) as ImageView).setImageResource(normalDrawable)
        (findCachedView(R.id.menu_tv) as TextView).text = title

    }

    /**
     * 标记View是否被选中
     */
    override fun setChecked(checked: Boolean) {
        // Stores the flag, then shows either the checked pair or the normal pair of color and
        // drawable.
        this.checked = checked
        if (checked) {
            (findCachedView(R.id.menu_tv) as TextView).setTextColor(checkedTextColor)
            (findCachedView(R.id.menu_iv) as ImageView).setImageResource(checkedDrawable)
        } else {
            (findCachedView(R.id.menu_tv) as TextView).setTextColor(normalTextColor)
            (findCachedView(R.id.menu_iv) as ImageView).setImageResource(normalDrawable)
        }
    }

    /**
     * 判断View是否选中
     */
    override fun isChecked() : Boolean {
        return checked
    }

    /**
     * 控件选中状态反选
     */
    override fun toggle() {
        // Assigning isChecked calls setChecked, so the views follow the new state.
        isChecked = !checked
    }

    /**
     * 用来获取控件，保存的是findViewById()找到的View，意在提升获取View的效率
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A miss calls findViewById once and stores the result for later lookups of the same id.
        return viewCache?.get(id) ?: findViewById<View>(id).run {
            viewCache?.put(id, this)
            this
        }
    }

}
