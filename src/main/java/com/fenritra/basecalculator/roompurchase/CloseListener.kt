/*
 * Click handler that records a tracking event for the close button, then dismisses its given
 * dialog.
 */
package com.fenritra.basecalculator.roompurchase

import android.view.View

import unnamed.ActionTracker
import unnamed.AlertDialog2

internal class CloseListener(private val dialog: AlertDialog2) : View.OnClickListener {

    override fun onClick(view: View) {
        ActionTracker.trackClick("购房交易费计算器页_购房类型说明_关闭")
        dialog.dismiss()
    }
}
