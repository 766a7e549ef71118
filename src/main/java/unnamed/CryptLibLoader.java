/*
 * Loads the native library ce, falling back to a copy unpacked from the app's own package archive
 * when the normal loader cannot find it. loadCryptLibrary tries System.loadLibrary first. On
 * failure it calls extractLibrary, which opens the archive and hands the armeabi entry to
 * copyEntry, then loads the copied file by absolute path.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class CryptLibLoader {
    /**
     * Set only on the fallback path. After a successful System.loadLibrary it stays false, so a
     * later call runs loadLibrary again.
     */
    private static boolean loaded = false;

    public static void loadCryptLibrary(Context context) {
        if(!loaded) {
            try {
                System.loadLibrary("ce");
            } catch (UnsatisfiedLinkError e) {
                Log.e("CryptFileLoadManager", "Not found ce lib, try dynamically load...");
                // Must equal the path copyEntry writes to: the archive entry lib/armeabi/libce.so
                // maps to /data/data/<package>/libs/armeabi/libce.so.
                String soPath = "/data/data/" + context.getPackageName() + "/libs/armeabi/libce.so";
                File soFile = new File(soPath);
                if(!soFile.exists()) {
                    String version = "libce.so";
                    extractLibrary(context, version);
                }

                // If extraction failed and was only logged, the file is still absent and
                // System.load throws UnsatisfiedLinkError to the caller.
                System.load(soPath);
                loaded = true;
            }

        }
    }

    private static void extractLibrary(Context context, String libFileName) {
        // The package code path is the app's installed archive, a zip file that holds its native
        // libraries under lib/<abi>/.
        String crashFilePath = context.getPackageCodePath();
        File libPath = new File("/data/data/" + context.getPackageName() + "/libs/armeabi");
        if(!libPath.exists()) {
            libPath.mkdirs();
        }

        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(crashFilePath);
            String entryPath = "lib/armeabi/" + libFileName;
            ZipEntry entry = zipFile.getEntry(entryPath);
            copyEntry(context, zipFile, entry);
        } catch (IOException e) {
            Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
        } finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                    Log.e("CryptFileLoadManager", Log.getStackTraceString(e1));
                }
            }

        }

    }

    private static void copyEntry(Context context, ZipFile zipFile, ZipEntry entry) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        String entryName = entry.getName();
        String destFilePath = "/data/data/" + context.getPackageName() + File.separator + entryName.replaceFirst("lib/", "libs/");

        try {
            in = zipFile.getInputStream(entry);
            // Writing to a .tmp file and then renaming it keeps a partly written library off the
            // final path, which loadCryptLibrary treats as ready once it exists.
            File tmpFile = new File(destFilePath + ".tmp");
            if(!tmpFile.exists()) {
                tmpFile.createNewFile();
            }

            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8096];

            int length;
            while((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            out.flush();
            File file = new File(destFilePath);
            tmpFile.renameTo(file);
            // After a successful rename the .tmp file no longer exists, so this delete only
            // removes it when the rename failed.
            tmpFile.delete();
            // Readable and executable for all users, writable by the owner only.
            file.setReadable(true, false);
            file.setExecutable(true, false);
            file.setWritable(true);
        } catch (IOException e) {
            Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
        } finally {
            if(in != null) {
                in.close();
            }

            if(out != null) {
                out.close();
            }

        }

    }
}
