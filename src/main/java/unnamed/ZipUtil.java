/*
 * Zips a file or a whole directory tree into a target file. zip checks the source, replaces any
 * existing target, then addToZip walks the tree and writes each regular file as an entry named by
 * its path relative to the source directory, or to the parent of a single file. The stream is
 * closed even on failure, and the target's absolute path is returned.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * 将路径path压缩到目标zip文件filename
     *
     * @param path     待压缩目录或文件
     * @param filename 目标zip文件
     */
    public static String zip(String path, File filename) throws IOException {
        File srcFile = new File(path);
        // A missing source throws before the target file is touched.
        if (!srcFile.exists()) {
            throw new FileNotFoundException("待压缩的文件不存在,Path:" + path);
        }
        if (filename.exists()) {
            filename.delete();
        }
        filename.createNewFile();
        ZipOutputStream zo = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(filename)), StandardCharsets.UTF_8);
        try {
            // For a directory /a/b, the file /a/b/c/d.txt becomes entry "c/d.txt"; for a single
            // file /a/b/x.txt, the prefix is /a/b and the entry is "x.txt".
            String prefixPath = srcFile.isDirectory() ? srcFile
                    .getAbsolutePath() : srcFile.getParentFile()
                    .getAbsolutePath();
            addToZip(srcFile, zo, prefixPath + File.separator);
            // Set before close, since the archive comment is written out with the central
            // directory when the stream closes.
            zo.setComment("Archive created with Apache Zip Tool");
        } finally {
            // Closing finishes the archive and releases the target file even when adding entries
            // failed.
            zo.close();
        }
        return filename.getAbsolutePath();
    }

    /**
     * 该方法是一个递归方法
     */
    private static void addToZip(File file, ZipOutputStream zo, String prefixPath)
            throws IOException {
        FileInputStream fis = null;
        // Directories get no entry of their own, only the files beneath them, so an empty
        // directory leaves no trace in the archive.
        if (file.isDirectory()) {
            /**
             * 如果是目录，则对目录中的每项进行递归，直到找到其中的所有文件为止
             */
            for (File f : file.listFiles()) {
                addToZip(f, zo, prefixPath);
            }
        } else {
            // The entry name is the absolute path with the prefix text removed.
            ZipEntry entry = new ZipEntry(file.getAbsolutePath().replace(
                    prefixPath, ""));
            zo.putNextEntry(entry);
            fis = new FileInputStream(file);
            try {
                // Copies the file in chunks of at most 1024 bytes.
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    zo.write(buffer, 0, len);
                }
                // 写入完成时关闭文件输入流
            } finally {
                // The input stream is closed even if a write fails; closeEntry runs only after the
                // copy has succeeded.
                fis.close();
            }
            zo.closeEntry();
        }
    }
}
