/*
 * Supplies the bill list for MyBillActivity by returning templateViews from the RepayRemindManager
 * singleton whenever it is called.
 */
package com.fenritra.housingloan.ui.bill.detail

import unnamed.RemindCardAccountVo
import unnamed.RepayRemindManager
import java.util.concurrent.Callable

internal object TemplateLoader : Callable<ArrayList<RemindCardAccountVo>> {

    override fun call(): ArrayList<RemindCardAccountVo> {
        return RepayRemindManager.getInstance().templateViews
    }
}
