package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes into files. The target is overwritten; its folder must already exist.
 */
public final class FileCopyUtil {

    private FileCopyUtil() {
    }

    /**
     * Reads the stream to its end into dest. The stream is left open for the caller to close.
     */
    public static void writeStreamToFile(InputStream in, File dest) throws IOException {
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            writeStreamToFile(in, dest);
        } finally {
            in.close();
        }
    }
}
