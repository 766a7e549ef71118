/*
 * Builds StateListDrawables whose focused and pressed states show a dimmed copy of an image, while
 * every other state shows the image itself. The dim level is alpha 89 of 255, about 35 percent.
 * Where that alpha is applied depends on whether the API level is above 19.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

@SuppressWarnings("deprecation")
public class DrawableUtils {

	private static volatile Bitmap sharedBitmapA = null;
	private static volatile Bitmap sharedBitmapB = null;

	public static Drawable createDimmedStateDrawable(Drawable drawable) {
		Drawable drawable2 = null;
		if (drawable != null) {
			// The intrinsic size sets the bitmap size. A drawable with no intrinsic size reports
			// -1, and Bitmap.createBitmap rejects that.
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			// Above API 19 the bitmap wrapper carries the reduced alpha. On older levels the
			// source is dimmed before it is drawn, so the bitmap pixels themselves hold the
			// reduced alpha.
			if (Build.VERSION.SDK_INT > 19) {
				bitmapDrawable.mutate().setAlpha(89);
			} else {
				drawable.mutate().setAlpha(89);
			}
			// Bounds must be set before draw; with the default empty bounds nothing would be
			// painted into the bitmap.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			// Restores full alpha after drawing so the default state still shows the source
			// opaque.
			if (Build.VERSION.SDK_INT <= 19) {
				drawable.setAlpha(255);
			}
			StateListDrawable listDrawable = new StateListDrawable();
			// State entries are matched in order, so the empty state set must come last. Placed
			// first, it would match every state.
			listDrawable.addState(new int[] { android.R.attr.state_focused },
					bitmapDrawable);
			listDrawable.addState(new int[] { android.R.attr.state_pressed },
					bitmapDrawable);
			listDrawable.addState(new int[] {}, drawable);
			drawable2 = listDrawable;
		}
		return drawable2;
	}

	public static Drawable createDimmedBitmapStateDrawable(Context context,
			Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(
				context.getResources(), bitmap);
		BitmapDrawable bitmapDrawable2 = new BitmapDrawable(
				context.getResources(), bitmap);
		if (Build.VERSION.SDK_INT > 19) {
			bitmapDrawable.mutate().setAlpha(89);
		} else {
			bitmapDrawable2.mutate().setAlpha(89);
		}
		bitmapDrawable2.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		bitmapDrawable2.draw(canvas);
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] { android.R.attr.state_focused },
				bitmapDrawable);
		listDrawable.addState(new int[] { android.R.attr.state_pressed },
				bitmapDrawable);
		listDrawable.addState(new int[] {}, bitmapDrawable2);
		return listDrawable;
	}

}
