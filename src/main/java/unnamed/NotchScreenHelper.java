/*
 * Detects display notches and adapts windows to them. adaptNotchCutout uses the platform cutout
 * insets, while hasNotch and getNotchHeight pick a vendor-specific probe from RomUtils.getRomType.
 * The probes read hidden classes, system properties or package features, and each one logs any
 * failure and falls back to false or zero instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class NotchScreenHelper {

    /**
     * 解决刘海屏 沉浸式布局
     */
    public static void adaptNotchCutout(Activity activity){
        // Any null in this chain, such as missing root insets before the view is attached or a
        // screen with no cutout, throws and is only logged, which leaves the window attributes
        // unchanged.
        try{
            int safeInset = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // When the cutout's top safe inset is taller than the status bar, e.g. 80 px against
            // 24 px, content is kept out of the cutout area; otherwise the default mode applies.
            if(ScreenUtils.getStatusBarHeight(activity) < safeInset){
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }else{
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            activity.getWindow().setAttributes(lp);
        }catch (Exception e){
            LogHelper.logException(e);
        }
    }

    /**
     * 按机型判断是否为刘海屏
     */
    public static boolean hasNotch(Context context){
        boolean ret = false;
        // Rom types other than 1 to 4 fall through every case and report no notch.
        switch (RomUtils.getRomType(context)){
            case 1:
                ret = hasXiaomiNotch(context);
                break;
            case 2:
                ret = hasHuaweiNotch(context);
                break;
            case 3:
                ret = hasVivoNotch(context);
                break;
            case 4:
                ret = hasOppoNotch(context);
                break;
        }
        return ret;
    }

    public static int getNotchHeight(Context context){
        int notchHeight = 0;
        int romType = RomUtils.getRomType(context);
        // Height stays 0 whenever hasNotch is false or the rom type matches no case.
        if(hasNotch(context)){
            switch (romType){
                case 1:
                    notchHeight = ScreenUtils.getStatusBarHeight(context);
                    break;
                case 2:
                    // Index 1 of the size pair is taken as the height; when the lookup fails the
                    // pair stays {0, 0}, giving 0.
                    notchHeight = getHuaweiNotchSize(context)[1];
                    break;
                case 3:
                    notchHeight = DensityUtils.dpToPx(context, 27);
                    break;
                case 4:
                    // 固定值，单位 px
                    notchHeight = 80;
                    break;
            }
        }
        return notchHeight;
    }

    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try{
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // The reflective helper receives false as its fallback result, and a missing class is
            // caught below and also leaves false.
            ret = ReflectUtil.invokeNoArg(HwNotchSizeUtil, "hasNotchInScreen", false);
        }catch (ClassNotFoundException e){
            LogHelper.logException(e);
        }
        return ret;
    }

    public static int[] getHuaweiNotchSize(Context context) {
        int [] ret = new int[] { 0, 0 };
        try {
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            ret = ReflectUtil.invokeNoArg(HwNotchSizeUtil, "getNotchSize", ret);
        } catch (ClassNotFoundException e) {
            LogHelper.logException(e);
        }
        return ret;
    }

    public static boolean hasOppoNotch(Context context) {
        boolean ret = false;
        try {
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch(Exception e){
            LogHelper.logException(e);
        }
        return ret;
    }

    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            // Any failure, including a missing class or a null result that cannot unbox, is caught
            // below and leaves false.
            ret = (Boolean) ReflectUtil.invoke(FtFeature, "isFeatureSupport", new Class[] {int.class}, 0x00000020);
        } catch(Exception e){
            LogHelper.logException(e);
        }
        return ret;
    }

    public static boolean hasXiaomiNotch(Context context) {
        boolean ret = false;
        try {
            // Calls SystemProperties.getInt reflectively with a default of 0, so the notch counts
            // as present only when the property reads exactly 1.
            ret = (Integer)ReflectUtil.invoke(
                    context.getClassLoader().loadClass("android.os.SystemProperties"),
                    "getInt",
                    new Class[]{String.class, int.class},
                    "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return ret;
    }
}
