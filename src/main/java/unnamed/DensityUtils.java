/*
 * Converts design units to pixels by scaling against the shorter screen side, with 320 as the base
 * width. The display metrics are read once and cached for later calls.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

public class DensityUtils {

	private static volatile DisplayMetrics displayMetrics;

	public static int dpToPx(Context context, float value) {
		// Zero and the layout sentinels WRAP_CONTENT and MATCH_PARENT pass through unchanged, so
		// layout params stay valid. FILL_PARENT has the same value as MATCH_PARENT.
		int result;
		if (value == 0f || value == ViewGroup.LayoutParams.WRAP_CONTENT
				|| value == ViewGroup.LayoutParams.FILL_PARENT
				|| value == ViewGroup.LayoutParams.MATCH_PARENT) {
			result = (int) value;
		} else {
			float scale = getDensityScale(context);
			scale *= value;
			// Any product of 1 or less becomes 1, negatives included. For example, 0.3 at scale
			// 2.25 gives 0.675, which returns 1.
			if (scale > 1) {
				result = (int) scale;
			} else {
				result = 1;
			}
		}
		return result;
	}

	private static float getDensityScale(Context context) {
		initDisplayMetrics(context);
		float widthPixels = (displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels);
		// Example: a 720x1280 screen gives 720 / 320 = 2.25, so dpToPx with 10 returns 22, the
		// truncated value of 22.5.
		float scale = widthPixels / 320;
		return scale;
	}

	private static void initDisplayMetrics(Context context) {
		if (displayMetrics == null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		}
	}

}
