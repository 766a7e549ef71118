package unnamed;

import android.graphics.Bitmap;

/**
 * The image loader ShareConfig falls back to: downloads through the app's NetworkClient. Call it
 * off the main thread.
 */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public Bitmap loadImage(String url) throws Exception {
        return NetworkClient.getInstance().getBitmap(url);
    }
}
