package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.fenritra.base.application.BaseApplication;

/**
 * 位图染色与转换
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 将图片资源染成指定颜色（如标题栏返回箭头与标题同色）
     *
     * @param resId 图片资源，位图或 xml 图形均可
     * @param color 颜色值（非颜色资源 id）
     */
    public static Bitmap getTintedBitmap(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return tintBitmap(BitmapUtil.drawableToBitmap(drawable), color);
    }

    /**
     * 返回新位图：保留原图透明度，像素换成 color；原图不变
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(BaseApplication.getContext().getResources(), bitmap);
    }
}
