/*
 * Decodes bytes with the default charset; null or empty input gives "".
 */
package unnamed;

public final class ByteStringUtil {
    public static String bytesToString(byte[] bytes) {
        return bytes != null && bytes.length > 0?new String(bytes):"";
    }
}
