/*
 * Base for the app's display screens, tying each activity into app-wide bookkeeping. onCreate
 * registers the activity in ActivityStack, runs the page checker, forwards lifecycle callbacks to
 * the app provider, locks portrait orientation, and sets up the translucent status bar and its
 * tint. In debug builds it also installs StrictMode policies and logs each lifecycle step. In
 * other builds onResume and onPause feed page-view start and end hooks with a name built from
 * pageParams. The request container is cleared in onDestroy, and back presses go through goBack
 * unless exitOnBack is set.
 */
package com.fenritra.base.ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

import unnamed.ActivityStack;
import unnamed.AppEnvChecker;
import unnamed.LogHelper;
import unnamed.NavigationUtils;
import unnamed.NotchScreenHelper;
import unnamed.ProviderLocator;
import unnamed.ScreenUtils;
import unnamed.ChannelUtils;
import unnamed.StatusBarConfig;

/**
 * 展示类页面基类。<br>
 * 该基类提供以下功能：
 * <ul>
 * <li>{@link #setFinishOnTouchOutside(boolean)}默认关闭</li>
 * <li>状态栏染色</li>
 * <li>设置统计参数</li>
 * <li>点击返回统一接口{@link #goBack()}</li>
 * </ul>
 */
public abstract class BaseActivity extends BaseResultActivity {

    /**
     * 状态栏染色配置项
     */
    protected StatusBarConfig statusBarConfig;
    /**
     * 标识该界面是否被摧毁
     */
    protected boolean destroyed;
    /**
     * 界面请求辅助类
     */
    protected CompositeDisposable requestManager;
    /**
     * 页面参数
     */
    private Map<String, String> pageParams = new HashMap<>();
    /**
     * 标识该界面是否已经走了{@link android.app.Activity#onResume()}
     */
    protected boolean resumed = false;

    /**
     * 状态栏当前是否为透明染色
     */
    protected boolean transparentStatus = true;

    /**
     * When true, onCreate skips all status-bar setup, and the value is passed to the lifecycle
     * dispatcher in onResume.
     */
    protected boolean fromRecreate = false;
    /**
     * {@code true} 时返回键直接退出，不经过{@link #goBack()}
     */
    protected boolean exitOnBack = false;


    /**
     * init data
     *
     * @param savedInstanceState recreate info
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        AppEnvChecker.getPageChecker().checkActivity(this);
        ProviderLocator.getAppProvider().getActivityLifecycle().dispatchCreate(this, savedInstanceState);
        // Stops a touch outside a dialog-themed window from closing the activity.
        setFinishOnTouchOutside(false);

        // transparentStatus starts true, and each branch sets it before calling setStatusBarTint.
        // On API 19 to 22, true plus setStatusBarTint(false) applies the "#90000000" tint and
        // flips the flag to false. On other versions, false plus setStatusBarTint(true) applies a
        // transparent tint and flips it to true.
        if (!fromRecreate) {
            setTranslucentStatus(true);

            statusBarConfig = new StatusBarConfig(this);
            statusBarConfig.setEnabled(true);

            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
                transparentStatus = true;
                setStatusBarTint(false);
            } else {
                transparentStatus = false;
                setStatusBarTint(true);
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // pageParams is filled by subclasses here, before the first onResume reads "ActivityName"
        // from it.
        onPageParams(pageParams);

        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onCreate()");
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedClosableObjects()
                    .detectLeakedSqlLiteObjects().penaltyLog();
            if (Build.VERSION.SDK_INT >= 16) {
                builder.detectLeakedRegistrationObjects();
            }

            if (Build.VERSION.SDK_INT > 27) {
                NotchScreenHelper.adaptNotchCutout(this);
            }
            StrictMode.setVmPolicy(builder.build());
            // penaltyDeathOnNetwork makes any network call on the main thread crash the debug
            // build instead of only logging it.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectNetwork().penaltyLog()
                    .penaltyDeathOnNetwork().build());
        }
        // Created last in onCreate, so initHelpers calls before this point see null and do
        // nothing.
        requestManager = new CompositeDisposable();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the lifecycle's onTouch returns true, the event is consumed and super is never
        // called, so no view in this window receives it.
        return ProviderLocator.getAppProvider().getActivityLifecycle().onTouch(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 设置统计参数
     *
     * @param pageParams 统计参数集合设置
     */
    public void onPageParams(Map<String, String> pageParams) {
    }

    /**
     * 释放当前页面持有的请求
     */
    public void initHelpers() {
        // clear disposes the held requests but leaves the container usable, so later additions
        // still work.
        if (requestManager != null) {
            requestManager.clear();
        }
    }

    /**
     * With ActivityName "Home" the event is "pv.Home". Without it the result is null, and
     * onPageStart and onPageEnd skip null through TextUtils.isEmpty.
     */
    private String getPageViewEvent() {
        // ActivityName 可能为空，设置为不打点
        return pageParams.get("ActivityName") == null ? null : "pv." + pageParams.get("ActivityName");
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onConfigurationChanged");
        }
    }

    /**
     * 当前系统是否支持状态栏沉浸（API 19 及以上）
     *
     * @return 是否支持
     * @see #setStatusBarTint(boolean)
     */
    protected boolean registerImageObservers() {
        // True on API 19 (KITKAT) and above. setTranslucentStatus uses it as its version gate.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 设置系统状态栏是否沉浸，仅在 API 19 及以上生效
     *
     * @param fullScreen 开启沉浸
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean fullScreen) {
        Window window = getWindow();
        if (registerImageObservers()) {
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (fullScreen) {
                // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window
                // flags as they are.
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            window.setAttributes(winParams);
            if (fullScreen) {
                ScreenUtils.setWindowStyle(this, true, true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onNewIntent()#" + intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onStart()");
        }
    }

    @Override
    protected void onRestart() {
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onRestart()");
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Marks this activity as the front one before super.onResume. onPause clears it back to
        // null.
        ActivityStack.setCurrentActivity(this);
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onResume()");
        } else {
            // Page-view hooks run only outside debug builds, because the debug branch replaces
            // them with a log line.
            onPageStart(getPageViewEvent());
        }
        resumed = true;
        super.onResume();
        ProviderLocator.getAppProvider().getActivityLifecycle().dispatchResume(this, fromRecreate);
    }

    @Override
    protected void onPause() {
        ActivityStack.setCurrentActivity(null);
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onPause()");
        } else {
            onPageEnd(getPageViewEvent());
        }
        resumed = false;
        super.onPause();
        ProviderLocator.getAppProvider().getActivityLifecycle().dispatchPause(this);
    }

    /**
     * 页面进入时的打点入口，当前为空实现
     *
     * @param event 打点事件名
     */
    private void onPageStart(String event) {
        if (!TextUtils.isEmpty(event)) {
        }
    }

    /**
     * 页面离开时的打点入口，当前为空实现
     *
     * @param event 打点事件名
     */
    private void onPageEnd(String event) {
        if (!TextUtils.isEmpty(event)) {
        }
    }

    @Override
    public final void onBackPressed() {
        if (exitOnBack) {
            NavigationUtils.back(this);
        } else {
            goBack();
        }
    }

    public void goBack() {
        NavigationUtils.back(this);
    }

    @Override
    protected void onDestroy() {
        resumed = false;
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onDestroy()");
        }

        if (ChannelUtils.isMiui()) {
            LogHelper.flush(true);
        }
        // Set before super.onDestroy so code run during teardown can already see that the screen
        // is destroyed.
        destroyed = true;
        super.onDestroy();
        // Runs after super.onDestroy and disposes whatever requests are still held in
        // requestManager.
        initHelpers();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onStop()");
        }
        LogHelper.debugWithTag(getClass().getSimpleName(),
                "currentFrontActivity  "
                        + ActivityStack.getCurrentActivity());

        ProviderLocator.getAppProvider().getActivityLifecycle().dispatchStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ProviderLocator.getAppProvider().isDebug()) {
            LogHelper.debugWithTag(getClass().getSimpleName(), "onKeyDown");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LogHelper.debugWithTag(getClass().getSimpleName(), "**keyCode == KeyEvent.KEYCODE_BACK**");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast. A wrong target type surfaces as ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }

    /**
     * 设置状态栏染色
     *
     * @param setNormalColor true - 透明; false - 半透明黑色;
     */
    protected void setStatusBarTint(boolean setNormalColor) {
        // Does nothing until onCreate has created statusBarConfig, or below API 19. The
        // transparentStatus check skips the call when the requested state is already applied.
        if (statusBarConfig != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setNormalColor) {
                if (!transparentStatus) {
                    statusBarConfig.setTintColor(
                            Color.TRANSPARENT, getWindow());
                    transparentStatus = true;
                }
            } else {
                if (transparentStatus) {
                    String color = "#90000000";
                    statusBarConfig.setTintColor(
                            Color.parseColor(color), getWindow());
                    transparentStatus = false;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onActivityResult,requestCode:"+requestCode+",resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
