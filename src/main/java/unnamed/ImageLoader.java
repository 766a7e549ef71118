package unnamed;

import android.graphics.Bitmap;

/**
 * 图片加载库
 * Loads a share image given by URL; ShareConfig holds the one in use.
 */
public interface ImageLoader {

    Bitmap loadImage(String url) throws Exception;
}
