/*
 * Full-page screen that lists every bill type. It records the view, sets the title and places
 * AddEntryRemindFragment in R.id.entryStubFrameLayout with extraUiModel set to 1.
 */
package com.fenritra.housingloan.ui.bill.add

import android.os.Bundle
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import unnamed.ActionTracker

class AllEntryAddActivity : HouseLoanBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.all_entry_add_activity)
        ActionTracker.trackView("添加账单分类全页")
        setupFragment()
    }

    private fun setupFragment() {
        setupTitleBar(title = "添加账单")
        val fragment = AddEntryRemindFragment()
        // AddEntryRemindFragment creates its arguments Bundle in init, so this put lands and
        // selects the full list.
        fragment.arguments?.putInt("extraUiModel", 1)
        supportFragmentManager.beginTransaction().replace(R.id.entryStubFrameLayout, fragment)
                .commitAllowingStateLoss()
    }
}
