/*
 * Static helpers for file work: deleting one file, deleting a directory tree bottom-up, checking
 * that a file decodes as an image, and writing base64 image text out as a JPEG. deleteDirectory
 * recurses through itself and deleteFile, stopping at the first child that fails. Failures come
 * back as a false result or a log entry rather than as an exception, except that deleteDirectory
 * needs a non-null path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns false when the path does not exist; an exception is logged through LogHelper and
     * also gives false.
     */
    public static boolean deleteFile(String filePath) {
        boolean succeed = false;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                succeed = file.delete();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return succeed;
    }

    public static boolean deleteDirectory(String dirPath) {
        boolean succeed = false;
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // 判断dir是否是一个目录
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return succeed;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            return succeed;
        }
        // Starts true so that an empty directory still reaches the final delete; a failing child
        // stops the loop and leaves this directory in place, with the children already removed
        // gone for good.
        succeed = true;
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                succeed = deleteFile(files[i].getAbsolutePath());
                if (!succeed) {
                    break;
                }
            } else {
                succeed = deleteDirectory(files[i].getAbsolutePath());
                if (!succeed) {
                    break;
                }
            }
        }
        // The directory itself is removed only after every child went, because File.delete refuses
        // a non-empty directory.
        if (succeed) {
            // 删除当前目录
            if (dirFile.delete()) {
                succeed = true;
            } else {
                succeed = false;
            }
        }
        return succeed;
    }

    /**
     * 检查本地文件是否为可读图片文件
     */
    public static boolean isValidImage(File imageFile) {
        boolean resultFlag = true;
        if (imageFile == null || (!imageFile.exists())) {
            resultFlag = false;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read and no pixels are allocated; a file
            // that cannot be decoded leaves outWidth and outHeight at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), options);
            if (options.outWidth == -1 || options.outHeight == -1) {
                resultFlag = false;
            }
        }
        return resultFlag;
    }

    /**
     * 根据base64信息生成文件
     */
    public static void saveBase64ToFile(String content, File saveFile) {
        FileOutputStream outputStream = null;
        try {
            //防止content中含有base64头文件
            String baseStr = content.substring(content.indexOf(',') + 1, content.length());
            byte[] decoderBytes = Base64.decode(baseStr, Base64.DEFAULT);
            InputStream inputStream = new ByteArrayInputStream(decoderBytes);
            // If the bytes do not form a readable image, decodeStream returns null and the
            // compress call throws, which sends control to the catch block.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            outputStream = new FileOutputStream(saveFile);
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            // Whatever the source format was, the file is always written as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            inputStream.close();
            bitmap.recycle();
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            // A partly written file is deleted only if the output stream was opened; failures
            // before that point leave saveFile untouched.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
                saveFile.delete();
            }
            Log.e("FileUtils", e.getMessage());
        }
    }
}
