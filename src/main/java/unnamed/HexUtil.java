/*
 * Converts between hex strings and byte arrays, writing two lowercase digits per byte on output.
 */
package unnamed;

public class HexUtil {
    public HexUtil() {
    }

    public static byte[] hexToBytes(String hexStr) {
        byte[] buffer;
        if(hexStr.length() < 1) {
            buffer = new byte[0];
        } else {
            // An odd-length string drops its last digit. A non-hex digit makes Integer.parseInt
            // throw NumberFormatException.
            buffer = new byte[hexStr.length() / 2];

            for(int i = 0; i < hexStr.length() / 2; ++i) {
                int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
                // Values above 127 wrap when cast, so "ff" gives 255, which is stored as -1.
                buffer[i] = (byte)(high * 16 + low);
            }
        }

        return buffer;
    }

    public static String bytesToHex(byte[] buffer) {
        String hexString = "";
        if(buffer != null && buffer.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            byte[] bytes = buffer;
            int length = buffer.length;

            for(int index = 0; index < length; ++index) {
                byte aBuffer = bytes[index];
                // Masking with 255 turns a negative byte into 0..255 before formatting. Values
                // under 16 get a leading 0, so 10 becomes "0a".
                int v = aBuffer & 255;
                String hv = Long.toHexString((long)v);
                if(v < 16) {
                    stringBuilder.append("0");
                }

                stringBuilder.append(hv);
            }

            hexString = stringBuilder.toString();
        }

        return hexString;
    }
}
