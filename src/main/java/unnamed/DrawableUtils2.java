package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;
import java.io.IOException;

/**
 * Image decoding through ImageDecoder, used by BitmapUtil from Android P on.
 */
public final class DrawableUtils2 {

    private DrawableUtils2() {
    }

    public static boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Needs Android P; throws IOException when the file cannot be decoded.
     */
    public static Drawable loadDrawableFromPath(String path) throws IOException {
        return ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
    }
}
