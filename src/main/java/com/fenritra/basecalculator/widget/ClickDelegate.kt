/*
 * Forwards every click, with the same view, to the wrapped listener.
 */
package com.fenritra.basecalculator.widget

import android.view.View

internal class ClickDelegate(private val clickListener: View.OnClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        clickListener.onClick(v)
    }
}
