/*
 * Saves a canvas layer drawn with the given alpha and returns its save count; on API 21 and lower
 * the call also passes Canvas.ALL_SAVE_FLAG.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasUtils {

	public static int saveLayerAlphaCompat(Canvas canvas,float left, float top, float right, float bottom, int alpha){
		if(Build.VERSION.SDK_INT > 21 ){
			return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
		}else{
			return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
		}
	}
}
