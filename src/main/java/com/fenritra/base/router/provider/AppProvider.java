/*
 * ARouter provider contract that exposes app identity and build facts: debug state, names, version
 * name and code, product directory, and an ActivityLifecycleHooks object.
 */
package com.fenritra.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.ActivityLifecycleHooks;

public interface AppProvider extends IProvider {

    boolean isDebug();

    /**
     * 应用包名
     */
    String getApplicationId();


    String getAppName();

    String getProductName();

    /**
     * 版本号
     */
    String getVersionName();

    int getVersionCode();

    /**
     * 获取产品目录名称
     */
    String getProductDirName();

    ActivityLifecycleHooks getActivityLifecycle();

}
