/*
 * Callable that, when called, returns the reminder templates held by the RepayRemindManager
 * instance, feeding the background load in BillFragment.
 */
package com.fenritra.housingloan.ui.bill

import java.util.concurrent.Callable
import unnamed.RemindCardAccountVo
import unnamed.RepayRemindManager

object BillTemplateLoader : Callable<ArrayList<RemindCardAccountVo>> {

    override fun call(): ArrayList<RemindCardAccountVo> {
        return loadTemplates();
    }

    private fun loadTemplates(): ArrayList<RemindCardAccountVo> {
        val manager = RepayRemindManager.getInstance()
        return manager.templateViews
    }
}
