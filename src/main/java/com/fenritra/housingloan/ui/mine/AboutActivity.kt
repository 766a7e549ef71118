/*
 * Shows the about screen. It sets the title bar, writes the app name with a fixed version label,
 * and links two rows to agreement pages opened in WebActivity. The screen view is tracked once per
 * creation, and each row tracks its click. The service row opens the page first and then tracks,
 * while the authorization row tracks first and then opens.
 */
package com.fenritra.housingloan.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import com.fenritra.housingloan.web.WebActivity
import unnamed.ActionTracker
import unnamed.TimeUtils

/**
 * 关于界面
 */
class AboutActivity : HouseLoanBaseActivity() {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_activity)
        // Fires on every onCreate, so recreating the activity (e.g. on rotation) records another
        // view.
        ActionTracker.trackView("我的关于我们页")
        setupTitleBar(title = "关于我们")
        TimeUtils.init()
        val mVersionNameTv: TextView = findViewById<TextView>(R.id.aboutVersionNameTv)
        // The version shown is the literal " 1.0.0" appended to app_name, not a value read from
        // the installed package.
        mVersionNameTv.setText(getString(R.string.app_name) + " 1.0.0")
        findViewById<TextView>(R.id.aboutUserServiceAgreemenView)
            .setOnClickListener(View.OnClickListener { v: View? ->
                WebActivity.start(
                    mContext,
                    "",
                    "http://www.loan-app.example/protocol/calc-service.html",
                    false
                )
                ActionTracker.trackClick("我的关于我们页_用户服务协议")
            })
        // Each tap opens a new WebActivity, so repeated taps stack pages.
        findViewById<TextView>(R.id.aboutUserPermissionAgreemenView)
            .setOnClickListener(View.OnClickListener { v: View? ->
                ActionTracker.trackClick("我的关于我们页_用户授权协议")
                WebActivity.start(
                    mContext,
                    "",
                    "http://www.loan-app.example/protocol/calc-privacy.html",
                    false
                )
            })
    }
}
