/*
 * Shows the bills for a single due date by placing a bill list fragment into the stub container.
 * The bills come in through the intent written by the companion's launch method, and the date is
 * formatted into the screen title.
 */
package com.fenritra.housingloan.ui.bill.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import com.fenritra.housingloan.ui.bill.detail.BillListFragment
import unnamed.CollectionUtils
import unnamed.DateUtils
import unnamed.RemindCardAccountVo
import unnamed.ToastUtils
import java.util.ArrayList

class DateBillActivity : HouseLoanBaseActivity() {

    private var bills: ArrayList<RemindCardAccountVo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.date_bill_activity)

        // The list is read under the same key that launch writes.
        bills = intent.getSerializableExtra("key_data") as ArrayList<RemindCardAccountVo>

        // With a null or empty list only a toast is shown, and the screen stays without content.
        if (CollectionUtils.isEmpty(bills)) {
            ToastUtils.showToast("数据异常")
        } else {
            // The title uses the first bill's due time, formatted as month and day.
            onResult(DateUtils.formatMillis(bills!![0].dueTime, "MM月dd日") + "账单")

            val billListFragment = BillListFragment()
            billListFragment.arguments?.putSerializable("extraBillData", bills)
            billListFragment.arguments?.putBoolean("extra_key_hide_more_btn", true)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.stub, billListFragment)
                .commit()
        }
    }

    companion object BillLauncher {

        fun launch(context: Context, data: ArrayList<RemindCardAccountVo>) {
            val i = Intent(context, DateBillActivity::class.java)
            i.putExtra("key_data", data)
            context.startActivity(i)
        }

    }
}
