/*
 * Creates a directory and any missing parents, logging the path whenever File.mkdirs returns
 * false; null is ignored.
 */
package unnamed;

import java.io.File;

public class FileUtil {

    public static void ensureDirectory(File path) {
        if (path != null) {
            boolean mkdirs = path.mkdirs();
            if (!mkdirs) {
                LogHelper.error("Mkdirs error,path: " + path.getPath());
            }
        }
    }

}
