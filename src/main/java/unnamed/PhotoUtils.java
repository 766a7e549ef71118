/*
 * Turns image URIs into file paths and produces image files limited to a byte size. getPathFromUri
 * resolves file, content and document URIs, mostly by reading the MediaStore DATA column through
 * getDataColumn. Each compress method returns the path unchanged when the file already fits within
 * maxSize bytes; otherwise it decodes a downscaled bitmap and writes it to a new jpg file named by
 * timestamp. Names come from getTimeStamp, so two files created in the same millisecond get the
 * same name.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PhotoUtils {

	/**
	 * Read once when the class initializes; compressUriToPath writes its output into this
	 * directory.
	 */
	private static final String cacheDir = StoragePaths.tmpDir;

	/**
	 * Produces "<17-digit timestamp>_tmp.jpg" using the yyyyMMddHHmmssSSS pattern.
	 */
	private static String getTempFileName() {
		StringBuilder sb = new StringBuilder();
		sb.append(getTimeStamp());
		sb.append("_tmp");
		sb.append(".jpg");
		return sb.toString();
	}

	/**
	 * Makes sure the temp directory exists and returns a File in it that is not yet created on
	 * disk; the plain string concatenation relies on tmpDir ending with a separator.
	 */
	public static File getTempImageFile() {
		createDirIfMissing(StoragePaths.tmpDir);
		File file = new File(StoragePaths.tmpDir + getTempFileName());
		return file;
	}

	private static String getTimeStamp() {
		Date date = new Date(TimeUtils.currentTimeMillis());
		return DateUtils.formatWithPattern(date, "yyyyMMddHHmmssSSS");
	}

	private static String getImageFileName() {
		return getTimeStamp() + ".jpg";
	}

	/**
	 * Returns true only when the directory was missing and mkdirs succeeded; a directory that
	 * already exists also returns false.
	 */
	private static boolean createDirIfMissing(String dirName) {
		File dirFile = new File(dirName);
		if (!dirFile.exists()) {
			return dirFile.mkdirs();
		}
		return false;
	}

	/**
	 * Returns "" for null arguments and for document URIs it does not recognise, but may return
	 * null when a provider query finds no row.
	 */
	public static String getPathFromUri(final Context context, final Uri uri) {

		if (context == null || uri == null) {
			return "";
		}

		// DocumentProvider
		if (Build.VERSION.SDK_INT >= 19
				&& DocumentsContract.isDocumentUri(context, uri)) {
			String selection = null;
			String[] selectionArgs = null;
			// ExternalStorageProvider
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// For example, the docId "primary:DCIM/a.jpg" becomes externalStorageRoot +
				// "/DCIM/a.jpg"; other volumes, or an id with no colon, fall through to the final
				// empty string.
				final String[] split = docId.split(":");
				final String type = split[0];

				if ("primary".equalsIgnoreCase(type)) {
					if (split.length >= 2) {
						return StoragePaths.externalStorageRoot + File.separator + split[1];
					}
				}

			} else if (isDownloadsDocument(uri)) {// DownloadsProvider
				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri;
				try {
					// The downloads document id must be numeric; a non-numeric id returns ""
					// without running any query.
					contentUri = ContentUris
							.withAppendedId(
									Uri.parse("content://downloads/public_downloads"),
									Long.valueOf(id));
				} catch (NumberFormatException e) {
					return "";
				}
				return getDataColumn(context, contentUri, selection, selectionArgs);
			} else if (isMediaDocument(uri)) {// MediaProvider
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// For example, "image:42" queries the images table with _id=42; an id that has no
				// colon returns "".
				if (split.length < 2) {
					return "";
				}
				final String type = split[0];

				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				selection = "_id=?";
				selectionArgs = new String[] { split[1] };
				return getDataColumn(context, contentUri, selection, selectionArgs);
			}
			// MediaStore (and general)
		} else {
			// For URIs that are not documents, a file scheme gives its path directly and any other
			// scheme is queried as a content URI.
			if ("file".equalsIgnoreCase(uri.getScheme())) {// File
				return uri.getPath();
			}
			// content
			return getDataColumn(context, uri, null, null);
		}
		return "";
	}

	private static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents"
				.equals(uri.getAuthority());
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * Returns the DATA column of the first matching row, or null when the query gives no cursor or
	 * no rows; the cursor is closed in finally even if reading throws.
	 */
	private static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		final String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection,
					selectionArgs, null);
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	public static String compressUriToPath(Context context, Uri imgUri, int reqWidth, int reqHeight, int maxSize) {
		String imgPath = PhotoUtils.getPathFromUri(context, imgUri);
		if (!TextUtils.isEmpty(imgPath)) {
			File file = new File(imgPath);
			if (file.exists()) {
				long fileSize = file.length();
				// For example, with maxSize 204800 an existing 150000-byte file is returned as is,
				// while a 500000-byte file or a missing one is decoded and re-encoded.
				if (fileSize > 0 && fileSize <= maxSize) {
					return imgPath;
				}
			}
			Bitmap bitmap = null;
			try {
				bitmap = BitmapUtil.decodeSampledUri(context.getContentResolver(), imgUri, reqWidth, reqHeight);
			} catch (IOException e) {
				LogHelper.logException(e);
			}
			if (bitmap != null) {
				File cacheFile = new File(cacheDir);
				if (!cacheFile.exists()) {
					FileUtil.ensureDirectory(cacheFile);
				}
				String compressFileName = getImageFileName();
				File compressFile = new File(cacheFile, compressFileName);
				String compressPath = compressFile.getAbsolutePath();
				boolean compress = ImageCompressUtil.compressBitmapToFile(bitmap, compressPath, maxSize);
				// If compression fails, the caller gets the original path back; the same happens
				// when decoding gives no bitmap or when the resolved path is empty.
				if (!compress) {
					compressPath = imgPath;
				}
				// The bitmap is recycled on both the success and the failure path, so it must not
				// be used after this method returns.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
				return compressPath;
			}
		}
		return imgPath;
	}

	public static String compressFileToPath(Context context, String imgPath, int reqWidth, int reqHeight, int maxSize) {
		if (!TextUtils.isEmpty(imgPath)) {
			File file = new File(imgPath);
			if (file.exists()) {
				long fileSize = file.length();
				if (fileSize > 0 && fileSize <= maxSize) {
					return imgPath;
				}
			}
			Bitmap bitmap = null;
			try {
				bitmap = BitmapUtil.decodeSampledFileStream(context.getContentResolver(), file, reqWidth, reqHeight);
			} catch (IOException e) {
				LogHelper.logException(e);
			}
			if (bitmap != null) {
				// Unlike compressUriToPath, this writes its output to a folder named after the
				// package at the external storage root, not to cacheDir.
				File cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + context.getPackageName());
				if (!cacheFile.exists()) {
					FileUtil.ensureDirectory(cacheFile);
				}
				String compressFileName = getImageFileName();
				File compressFile = new File(cacheFile, compressFileName);
				String compressPath = compressFile.getAbsolutePath();
				boolean compress = ImageCompressUtil.compressBitmapToFile(bitmap, compressPath, maxSize);
				if (!compress) {
					compressPath = imgPath;
				}
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
				return compressPath;
			}
		}
		return imgPath;
	}

}
