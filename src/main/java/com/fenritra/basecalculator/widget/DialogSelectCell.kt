package com.fenritra.basecalculator.widget

import android.content.Context
import android.support.v7.app.AlertDialog
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenritra.housingloan.R
import unnamed.SelectListener

/**
 * A cell whose value is picked from a list in a dialog. The picked label is shown on the right,
 * and its value goes into the hidden edit field, so getSecondInput() returns the value and the
 * second-text watchers fire on every change.
 */
class DialogSelectCell @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyle: Int = 0) : BaseCell(context, attrs, defStyle) {

    constructor(context: Context?) : this(context, null)

    private var items: List<Item> = emptyList()
    private var listener: SelectListener? = null

    init {
        setOnClickListener { showItemsDialog() }
    }

    /**
     * Replaces the options and selects the one at selectedIndex.
     */
    fun setOptions(options: List<Item>, selectedIndex: Int = 0) {
        items = options
        select(selectedIndex)
    }

    /**
     * Told the index of each option picked in the dialog.
     */
    fun setListener(listener: SelectListener) {
        this.listener = listener
    }

    fun setCellPadding(left: Int, top: Int, right: Int, bottom: Int) {
        findViewById<LinearLayout>(R.id.cell_container).setPadding(left, top, right, bottom)
    }

    private fun select(index: Int) {
        val item = items[index]
        setRightTitle(item.label)
        setSecondInput(item.value)
    }

    private fun showItemsDialog() {
        if (items.isEmpty()) {
            return
        }
        AlertDialog.Builder(context)
                .setItems(items.map { it.label }.toTypedArray()) { dialog, which ->
                    select(which)
                    listener?.onSelected(which, 0, 0, this)
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * One option: the label shown, and the value getSecondInput() returns (the label itself if
     * none is given).
     */
    class Item @JvmOverloads constructor(val label: String, val value: String = label)
}
