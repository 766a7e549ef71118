package com.fenritra.base.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.ActivityCallback;

/**
 * 页面基类的基类。<br>
 * 该基类提供以下功能：
 * <ul>
 * <li>{@link #mActivity}、{@link #mContext}、{@link #context} 均指向当前页面</li>
 * <li>权限申请结果分发：授予走 {@link #handlePermissionsGranted(int, List)}，拒绝走 {@link #handlePermissionsDenied(int, List)}</li>
 * <li>页面结果（onActivityResult）及 onResume/onDestroy 转交给网页功能管理（WebFunctionManager）</li>
 * <li>返回动作 {@link #performBack()}</li>
 * </ul>
 */
public abstract class BaseResultActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CAMERA_PERMISSION = 2001;
    private static final int REQUEST_LOCATION_PERMISSION = 2002;

    protected Activity mActivity = this;
    protected Context mContext = this;
    protected Context context = this;

    /**
     * The WebFunctionManager set by the web page's client; receives this page's results and
     * lifecycle calls.
     */
    private ActivityCallback webFunctionManager;
    /**
     * Run once, when the next permission request is granted.
     */
    private Runnable permissionGrantedAction;
    private WebView webView;
    private String pageKey;

    /**
     * 页面的返回动作，默认走系统返回（先弹出 Fragment 回退栈，再关闭页面）。
     */
    public void performBack() {
        super.onBackPressed();
    }

    public void setWebFunctionManager(ActivityCallback webFunctionManager) {
        this.webFunctionManager = webFunctionManager;
    }

    public ActivityCallback getWebFunctionManager() {
        return webFunctionManager;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setPermissionGrantedAction(Runnable action) {
        this.permissionGrantedAction = action;
    }

    /**
     * Runs the granted action at once if the camera may already be used, else asks for it.
     */
    public void requestCameraPermission() {
        requestPermission(REQUEST_CAMERA_PERMISSION, "拍照需要相机权限", Manifest.permission.CAMERA);
    }

    public void requestLocationPermission() {
        requestPermission(REQUEST_LOCATION_PERMISSION, "本页面需要定位的权限",
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void requestPermission(int requestCode, String rationale, String... perms) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            handlePermissionsGranted(requestCode, java.util.Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        handlePermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        handlePermissionsDenied(requestCode, perms);
    }

    /**
     * 权限已授予：执行 {@link #setPermissionGrantedAction(Runnable)} 设置的动作（只执行一次）。
     */
    public void handlePermissionsGranted(int requestCode, List<String> perms) {
        Runnable action = permissionGrantedAction;
        permissionGrantedAction = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * 权限被拒绝，默认不处理。
     */
    public void handlePermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFunctionManager != null) {
            webFunctionManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webFunctionManager != null) {
            webFunctionManager.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webFunctionManager != null) {
            webFunctionManager.onDestroy();
        }
    }
}
