/*
 * Answers the router's AppProvider lookup at /mainProvider/app with fixed values. The app name,
 * application id, version code and name, and product strings are all literals, and isDebug is
 * always false. init stores the context in mContext, which no other method here reads.
 */
package com.fenritra.housingloan.route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.router.provider.AppProvider;

import unnamed.ActivityLifecycleHooks;

@Route(path = "/mainProvider/app")
public class AppProviderImpl implements AppProvider {
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public String getAppName() {
        return "housingloan";
    }

    @Override
    public boolean isDebug() {
        // A literal false, so any caller that branches on it takes the non-debug path whatever the
        // build type.
        return false;
    }

    @Override
    public String getApplicationId() {
        return "com.fenritra.housingloan";
    }

    @Override
    public int getVersionCode() {
        // The version code and name are literals, not read from the package manager, so they need
        // a manual edit whenever the release version changes.
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    public String getProductName() {
        return "demofangdaijisuanqi";
    }

    @Override
    public String getProductDirName() {
        return "demofangdaijisuanqi";
    }

    @Override
    public ActivityLifecycleHooks getActivityLifecycle() {
        // A new hooks object is created on every call. Every callback is empty, and onTouch always
        // returns false.
        return new ActivityLifecycleHooks() {
            @Override
            public void dispatchCreate(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void dispatchPause(Context context) {

            }

            @Override
            public void dispatchStop() {

            }

            @Override
            public boolean onTouch(MotionEvent event) {
                return false;
            }

            @Override
            public void dispatchResume(Context context, boolean visible) {

            }
        };
    }

}
