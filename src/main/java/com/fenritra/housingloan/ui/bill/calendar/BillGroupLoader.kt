/*
 * Flattens the reminder manager's grouped bills into one list for the calendar screen. Each
 * non-empty group adds a header item keyed by its sort value, then one child item per inner entry,
 * in the maps' iteration order. It is a Callable, so it can run off the main thread.
 */
package com.fenritra.housingloan.ui.bill.calendar

import unnamed.CollectionUtils
import unnamed.RepayRemindManager
import java.util.ArrayList
import java.util.concurrent.Callable

internal object BillGroupLoader : Callable<ArrayList<RepayCalendarActivity.Item>> {

    override fun call(): ArrayList<RepayCalendarActivity.Item> {
        return loadGroups()
    }

    fun loadGroups(): ArrayList<RepayCalendarActivity.Item> {
        val manager = RepayRemindManager.getInstance()

        val groupTemplates = manager.groupTemplatesByStatus()

        val calendarItems = ArrayList<RepayCalendarActivity.Item>()

        for (entry in groupTemplates.entries) {
            // Empty groups are skipped entirely, so a header never appears without a child beneath
            // it.
            if (!CollectionUtils.isEmpty(entry.value)) {
                calendarItems.add(RepayCalendarActivity.Item.GroupItem(entry.key))
                entry.value.forEach {
                    calendarItems.add(RepayCalendarActivity.Item.ChildItem(it.key, it.value))
                }
            }
        }
        return calendarItems
    }

}
