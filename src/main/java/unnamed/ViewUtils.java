package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 控件显示与隐藏
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏且不占位（GONE）
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 主题色标题栏下的状态栏：透明，浅色文字与图标。
     *
     * @param titleBar 延伸到状态栏下的标题栏
     */
    public static void applyStatusBarStyle(Activity activity, View titleBar) {
        ScreenUtils.setWindowStyle(activity, true, false);
    }
}
