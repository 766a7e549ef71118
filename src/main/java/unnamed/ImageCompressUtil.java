package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUtil {

	/**
	 * Writes the bitmap as JPEG to path, lowering the quality in steps of 10 until the data is at
	 * most maxSize bytes (or the quality reaches 10). Returns false if the file could not be written.
	 */
	public static boolean compressBitmapToFile(Bitmap bitmap, String path, int maxSize) {
		int quality = 100;
		byte[] bytes = BitmapUtil.compressToBytes(bitmap, quality);
		while (bytes != null && bytes.length > maxSize && quality > 10) {
			quality -= 10;
			bytes = BitmapUtil.compressToBytes(bitmap, quality);
		}
		if (bytes == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(bytes);
			return true;
		} catch (IOException e) {
			LogHelper.logException(e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogHelper.logException(e);
				}
			}
		}
	}
}
