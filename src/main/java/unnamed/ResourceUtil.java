package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenritra.base.application.BaseApplication;

/**
 * 资源帮助类
 */
public final class ResourceUtil {

    /**
     * 读取资源文件中的字符串数据
     * @param context 上下文
     * @param resId 资源id
     * @return 资源数据
     */
    public static String getString(Context context, int resId) {
        // A null context yields an empty string instead of throwing.
        if (context != null) {
            return context.getString(resId);
        } else {
            return "";
        }
    }

    /**
     * 读取资源文件中的字符串数据
     * @param resId 资源id
     * @return 资源数据
     */
    public static String getString(int resId) {
        return getString(BaseApplication.getContext(), resId);
    }

    /**
     * Always resolves through the application context, not an activity context.
     */
    public static Drawable getDrawable(int resId){
        return BaseApplication.getContext().getResources().getDrawable(resId);
    }

}
