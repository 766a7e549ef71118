package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.fenritra.base.application.BaseApplication;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 状态栏显示与权限检查
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 是否已有读取手机状态的权限
     */
    public static boolean hasPermission() {
        return EasyPermissions.hasPermissions(BaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否已有定位权限（与 BaseResultActivity.requestLocationPermission 申请的相同）
     */
    public static boolean isLocationReady() {
        return EasyPermissions.hasPermissions(BaseApplication.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 显示状态栏；context 不是 Activity 时不处理
     */
    public static void showStatusBar(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 隐藏状态栏；context 不是 Activity 时不处理
     */
    public static void hideStatusBar(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
