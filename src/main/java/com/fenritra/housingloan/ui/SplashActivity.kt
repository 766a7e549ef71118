/*
 * Shows a full-screen splash that fades in and then opens MainActivity. The animation plays at
 * once when StatusBarUtils.hasPermission reports true. Otherwise the phone-state permission is
 * requested, and the result handlers either close the splash on denial or start the animation on
 * grant.
 */
package com.fenritra.housingloan.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.fenritra.housingloan.R
import kotlinx.android.synthetic.main.activity_splash.*
import pub.devrel.easypermissions.EasyPermissions
import unnamed.ActionTracker
import unnamed.AppPreferences
import unnamed.LogHelper
import unnamed.StatusBarUtils

class SplashActivity : HouseLoanBaseActivity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash)
        val requestPermission = StatusBarUtils.hasPermission()
        if (requestPermission) {
            playSplashAnimation()
        } else {
            // Request code 1001 is passed back to the denied and granted handlers, which here
            // ignore it.
            EasyPermissions.requestPermissions(mActivity as Activity, "本页面需要读取手机状态的权限", 1001, android.Manifest.permission.READ_PHONE_STATE)
        }

    }

    private fun playSplashAnimation() {
        // Fades from 20% to full opacity over 1000 ms; the end listener handles navigation.
        val anim = AlphaAnimation(0.2f, 1.0f)
        anim.duration = 1000
        iv_splash.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The first-run flag is cleared here, after ApplicationContext has already read it
                // at process start, which limits first-launch tracking to one launch. Both
                // branches open MainActivity.
                if (AppPreferences.isSmsFirstRun()) {
                    AppPreferences.setSmsFirstRun(false)
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                } else {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
                ActionTracker.trackView("兜底闪屏页")
                overridePendingTransition(0, android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, and the transition fades it
                // out with no enter animation.
                finish()
            }

            override fun onAnimationStart(animation: Animation?) {


            }

        })
    }


    override fun handlePermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogHelper.debugWithTag("SplashActivity", "用户已拒绝权限")
        // Denial closes the splash without ever opening MainActivity.
        finish()
    }


    override fun handlePermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.handlePermissionsGranted(requestCode, perms)
        playSplashAnimation()
    }
}
