/*
 * Splits a file name at its last dot; getExtension keeps the dot, so "app.apk" gives ".apk", and
 * returns null when there is none.
 */
package unnamed;

public class FileNameUtils {

    public static String stripExtension(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        return lastDot != -1 ? fileName.substring(0, lastDot) : fileName;
    }

    public static String getExtension(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        return lastDot != -1 ? fileName.substring(lastDot) : null;
    }

}
