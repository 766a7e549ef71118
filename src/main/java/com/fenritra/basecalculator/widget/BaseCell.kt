/*
 * A reusable form row that inflates its own layout and exposes a title, an editable second field,
 * a right-hand text that can take that field's place, a title icon and an arrow icon. Each
 * accessor looks its child up by id on every call. The init block sets up the edit field's click
 * behaviour and clears the container margins, and the setters may then be called in any order.
 */
package com.fenritra.basecalculator.widget

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppViewIds

open class BaseCell @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    constructor(context: Context?) : this(context, null)

    init {
        // Attaching to this frame puts the inflated children under this view, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(AppLayoutIds.base_cell, this, true)
        // On each click the cursor moves to the end of the text and the field gets an 8-character
        // limit. The limit is installed only on click, so text set before the first click is not
        // cut to length.
        findViewById<EditText>(AppViewIds.cell_second_title).setOnClickListener {
            val text = findViewById<EditText>(AppViewIds.cell_second_title).getText().toString().length
            findViewById<EditText>(AppViewIds.cell_second_title).setSelection(text)
            findViewById<EditText>(AppViewIds.cell_second_title).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
            findViewById<EditText>(AppViewIds.cell_second_title).isCursorVisible = true
        }
        setContentMargins(0, 0, 0, 0)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(AppViewIds.cell_title).text = title
    }

    fun setTitleSize(size: Float) {
        findViewById<TextView>(AppViewIds.cell_title).textSize = size
    }

    /**
     * Replaces the default click listener, so num takes the place of the 8-character limit. Like
     * the default, it is applied only when the field is next clicked.
     */
    fun setEtNumLimit(num: Int) {
        findViewById<EditText>(AppViewIds.cell_second_title).setOnClickListener {
            val text = findViewById<EditText>(AppViewIds.cell_second_title).getText().toString().length
            findViewById<EditText>(AppViewIds.cell_second_title).setSelection(text)
            findViewById<EditText>(AppViewIds.cell_second_title).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(num))
            findViewById<EditText>(AppViewIds.cell_second_title).isCursorVisible = true
        }

    }

    fun setSecondHint(hint: String) {
        findViewById<EditText>(AppViewIds.cell_second_title).hint = hint
    }

    /**
     * setRawInputType changes the input type without swapping the field's key listener or
     * transformation.
     */
    fun setSecondInputType(inputType: Int) {
        findViewById<EditText>(AppViewIds.cell_second_title).setRawInputType(inputType)
    }
    fun setSecondSize(size:Float){
        findViewById<EditText>(AppViewIds.cell_second_title).textSize = size
    }

    fun getSecondInput(): String {
        return findViewById<EditText>(AppViewIds.cell_second_title).text.toString()
    }

    fun getRightText(): String {
        return findViewById<TextView>(AppViewIds.cell_right_title).text.toString()
    }

    fun setSecondInput(value: String) {
        findViewById<EditText>(AppViewIds.cell_second_title).setText(value)
    }

    fun addSecondTextWatcher(watch: TextWatcher) {
        findViewById<EditText>(AppViewIds.cell_second_title).addTextChangedListener(watch)
    }

    fun getSecondView(): EditText {
        return findViewById(AppViewIds.cell_second_title)
    }

    fun setRightArrow(visibility: Int) {
        findViewById<ImageView>(AppViewIds.cell_right_icon).visibility = visibility
    }

    /**
     * Hides the edit field rather than clearing it, so getSecondInput still returns whatever the
     * field held.
     */
    fun setRightTitle(value: String) {
        findViewById<EditText>(AppViewIds.cell_second_title).visibility = GONE
        findViewById<TextView>(AppViewIds.cell_right_title).visibility = VISIBLE
        findViewById<TextView>(AppViewIds.cell_right_title).text = value
    }

    fun setTitleImageClick(visibility: Int, clickListener: View.OnClickListener) {
        findViewById<ImageView>(AppViewIds.cell_title_img).visibility = visibility
        // The listener is installed wrapped in ClickDelegate, which passes each click straight on.
        findViewById<ImageView>(AppViewIds.cell_title_img).setOnClickListener(ClickDelegate(clickListener))
    }

    /**
     * The params are assigned back after editing so the new margins take effect. init calls this
     * with all zeros.
     */
    fun setContentMargins(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val lp = findViewById<LinearLayout>(AppViewIds.cell_container).layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = leftMargin
        lp.topMargin = topMargin
        lp.rightMargin = rightMargin
        lp.bottomMargin = bottomMargin
        findViewById<LinearLayout>(AppViewIds.cell_container).layoutParams = lp
    }
}
