/*
 * Produces tinted drawables by mutating them and applying an SRC_ATOP color filter. The color
 * comes from either a color resource id or a raw color value. It also builds plain translucent
 * rounded-rectangle shapes.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableTintUtils {

	public static Drawable getTintedDrawable(Context context, int drawableId,
			int colorId) {
		// Mutated first, so the filter cannot reach other drawables that share this resource's
		// state.
		Drawable drawable = context.getResources().getDrawable(drawableId);
		if (drawable != null) {
			drawable = drawable.mutate();
			drawable.setColorFilter(context.getResources().getColor(colorId),
					PorterDuff.Mode.SRC_ATOP);
		}
		return drawable;
	}

	/**
	 * Takes an already resolved ARGB color instead of a color resource id.
	 */
	public static Drawable getTintedDrawableByColor(Context context,
			int drawableId, int color) {
		Drawable drawable = context.getResources().getDrawable(drawableId).mutate();
		if (drawable != null) {
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
		return drawable;
	}

	/**
	 * Resolves the color resource, then delegates to applyColorFilter. A null drawable comes back
	 * as null.
	 */
	public static Drawable tintDrawable(Context context, Drawable drawable,
			int colorId) {
		return applyColorFilter(context.getResources().getColor(colorId), drawable);
	}

	/**
	 * SRC_ATOP keeps the drawable's own alpha and replaces its color, so transparent areas stay
	 * transparent.
	 */
	public static Drawable applyColorFilter(int color, Drawable drawable) {
		if (drawable != null) {
			drawable = drawable.mutate();
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
		return drawable;
	}

	/**
	 * Builds a new GradientDrawable on each call. Alpha ranges from 0 to 255, and the radius, in
	 * pixels, applies to all four corners.
	 */
	public static Drawable createRoundedDrawable(int alpha, int radius, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setAlpha(alpha);
		drawable.setColor(color);
		return drawable;
	}

}
