/*
 * Compresses bitmaps to JPEG bytes or Base64 text and decodes images from paths, files and content
 * URIs at reduced size. Each decode first reads only the bounds, then picks a sample size and
 * decodes again with the same Options. The URI and file variants fit a target box to the raw
 * aspect ratio, subsample by a power of two, then scale any excess down and recycle the
 * intermediate bitmap. On Android P and later they decode through a drawable instead, and fall
 * back to BitmapFactory on any exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * 将图片转化为Base64格式编码字符串 该方法可能会耗时较长 ,外部 使用线程调用
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String base64 = null;
		ByteArrayOutputStream outputStream = null;
		if (bitmap != null) {
			try {
				outputStream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
				// data; NO_WRAP keeps the Base64 text on one line, and a null bitmap yields null.
				base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
			} catch (IOException e) {
				Log.e("BitmapUtil", Log.getStackTraceString(e));
			} finally {
				try {
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
					}
				} catch (IOException e) {
					Log.e("BitmapUtil", Log.getStackTraceString(e));
				}
			}
		}

		return base64;
	}

	public static byte[] compressToBytes(Bitmap bitmap, int quality) {
		ByteArrayOutputStream bos = null;
		byte[] bytes = null;
		try {
			bos = new ByteArrayOutputStream();
			// A null bitmap throws NullPointerException, which the IOException handler does not
			// catch.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			bos.flush();
			bos.close();
			bytes = bos.toByteArray();
		} catch (IOException e) {
			Log.e("BitmapUtil", Log.getStackTraceString(e));
		}
		return bytes;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth == 0 || reqHeight == 0) {
			return inSampleSize;
		}

		// Returns 1 when a requested side is zero or the image already fits. Example: a 1000 wide,
		// 4000 high image with a 640 x 960 request gives height ratio round(4.17) = 4 and width
		// ratio round(1.56) = 2, so 2 is used.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels; the same
		// Options object then carries the sample size into the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFile(String path) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize --->640 * 960 中间值
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 640, 960);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledUri(ContentResolver cr, Uri uri, int hopeWidth, int hopeHeight) throws IOException {
		Bitmap resultBitmap = null;
		if (cr != null && uri != null) {
			// The bounds pass consumes this stream, which is why the real decode opens a second
			// stream through decodeUriStream.
			InputStream in = cr.openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);

			int widthRaw = options.outWidth;
			int heightRaw = options.outHeight;

			// Swaps the requested sides when their orientation differs from the image's, so a 1280
			// x 720 request against a 3000 x 4000 portrait image becomes 720 x 1280; a square
			// request or square image is never swapped.
			if ((hopeWidth > hopeHeight && widthRaw < heightRaw) || (hopeWidth < hopeHeight && widthRaw > heightRaw)) {
				int temp = hopeWidth;
				hopeWidth = hopeHeight;
				hopeHeight = temp;
			}

			int targetWidth = calculateTargetSize(hopeWidth, hopeHeight, widthRaw, heightRaw);
			int targetHeight = calculateTargetSize(hopeHeight, hopeWidth, heightRaw, widthRaw);

			options.inJustDecodeBounds = false;
			// For a 4000 x 3000 image and a 1000 x 1000 request the targets come out 1000 x 750,
			// both raw-to-target ratios are 4, and the sample size is 4.
			options.inSampleSize = calculatePowerOfTwo(widthRaw, heightRaw, targetWidth, targetHeight);
			Bitmap rawBitmap = null;
			try {
				// The P-and-later path takes the URI's path and never receives these options, so
				// its result is not subsampled and relies on the scaling step below.
				if (DrawableUtils2.isAndroidPOrLater()) {
					Drawable drawable = DrawableUtils2.loadDrawableFromPath(uri.getPath());
					rawBitmap = drawableToBitmap(drawable);
				} else {
					rawBitmap = decodeUriStream(cr, uri, options);
				}
			} catch (Exception e) {
				Log.e("BitmapUtil", Log.getStackTraceString(e));
				// A failure on either path is logged and retried once with a plain stream decode.
				rawBitmap = decodeUriStream(cr, uri, options);
			}

			// Scales down only when the decoded image exceeds the target on some side; a smaller
			// image is returned as decoded, never enlarged.
			if (rawBitmap != null && (rawBitmap.getWidth() > targetWidth || rawBitmap.getHeight() > targetHeight)) {
				resultBitmap = Bitmap.createScaledBitmap(rawBitmap, targetWidth, targetHeight, true);
			} else {
				resultBitmap = rawBitmap;
			}

			if (in != null) {
				in.close();
			}
			// The intermediate is recycled only when scaling produced a new bitmap, so the
			// returned bitmap is never recycled here.
			if (rawBitmap != null && rawBitmap != resultBitmap) {
				rawBitmap.recycle();
			}
		}
		return resultBitmap;
	}

	public static Bitmap decodeSampledFileStream(ContentResolver cr, File file, int hopeWidth, int hopeHeight) throws IOException {
		Bitmap resultBitmap = null;
		if (cr != null && file != null) {
			InputStream in = new FileInputStream(file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);

			int widthRaw = options.outWidth;
			int heightRaw = options.outHeight;

			if ((hopeWidth > hopeHeight && widthRaw < heightRaw) || (hopeWidth < hopeHeight && widthRaw > heightRaw)) {
				int temp = hopeWidth;
				hopeWidth = hopeHeight;
				hopeHeight = temp;
			}

			int targetWidth = calculateTargetSize(hopeWidth, hopeHeight, widthRaw, heightRaw);
			int targetHeight = calculateTargetSize(hopeHeight, hopeWidth, heightRaw, widthRaw);

			options.inJustDecodeBounds = false;
			options.inSampleSize = calculatePowerOfTwo(widthRaw, heightRaw, targetWidth, targetHeight);
			Bitmap rawBitmap = null;
			try {
				if (DrawableUtils2.isAndroidPOrLater()) {
					Drawable drawable = DrawableUtils2.loadDrawableFromPath(file.getPath());
					rawBitmap = drawableToBitmap(drawable);
				} else {
					rawBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				}
			} catch (Exception e) {
				Log.e("BitmapUtil", Log.getStackTraceString(e));
				rawBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			}

			if (rawBitmap != null && (rawBitmap.getWidth() > targetWidth || rawBitmap.getHeight() > targetHeight)) {
				resultBitmap = Bitmap.createScaledBitmap(rawBitmap, targetWidth, targetHeight, true);
			} else {
				resultBitmap = rawBitmap;
			}

			if (in != null) {
				in.close();
			}
			if (rawBitmap != null && rawBitmap != resultBitmap) {
				rawBitmap.recycle();
			}
		}
		return resultBitmap;
	}

	private static Bitmap decodeUriStream(ContentResolver cr, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream stream = cr.openInputStream(uri);
		try {
			// Opening its own stream lets the decode read from the start, and the finally block
			// closes it even when decoding throws.
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Fits the requested width to the raw aspect ratio; a zero side is derived from the other one.
	 */
	public static int calculateTargetSize(int hopeWidth, int hopeHeight, int widthRaw, int heightRaw) {
		// Both sides zero keeps the raw width; with only the width zero it is scaled from the
		// height, e.g. height 500 on a 2000 x 1000 image gives 500 / 1000 * 2000 = 1000.
		if (hopeWidth == 0 && hopeHeight == 0) {
			return widthRaw;
		} else if (hopeWidth == 0) {
			return (int) ((double) hopeHeight / heightRaw * widthRaw);
		} else if (hopeHeight == 0) {
			return hopeWidth;
		} else {
			double aspectRatio = (double) heightRaw / widthRaw;

			if (hopeWidth * aspectRatio > hopeHeight) {
				return (int) (hopeHeight / aspectRatio);
			} else {
				return hopeWidth;
			}
		}
	}

	public static int calculatePowerOfTwo(int widthRaw, int heightRaw, int hopeWidth, int hopeHeight) {
		// Finds the largest power of two not above the smaller raw-to-target ratio: ratios 3.5 and
		// 5 give 2, and any ratio below 2 gives 1.
		double n = Math.min((double) widthRaw / hopeWidth, (double) heightRaw / hopeHeight);
		float initialSize = 1f; // 待返回数值
		while ((initialSize * 2) <= n) {
			initialSize *= 2;
		}
		return (int) initialSize;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable's own bitmap is returned as is, not copied, so recycling the result
		// also affects that drawable.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = ((BitmapDrawable) drawable);
			if (bd.getBitmap() != null) {
				return bd.getBitmap();
			}
		}
		Bitmap bitmap;
		// Drawables without an intrinsic size, such as plain color fills, are drawn onto a 1 x 1
		// bitmap; a null drawable throws here.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
