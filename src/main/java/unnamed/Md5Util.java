/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or an empty
 * string if the digest or the encoding is unavailable.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5Hex(String md5Src) {
        StringBuilder md5str = new StringBuilder("");
        byte buffer[];
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(md5Src.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            digest = null;
        }

        if (digest != null) {

            buffer = digest.digest();

            for (int i = 0; i < buffer.length; i++) {
                // The 0xff mask turns negative bytes into 0 to 255, and toHexString drops leading
                // zeros, so one-digit values get a "0" pad. Example: 0x0A gives "a", which becomes
                // "0a", and -1 gives "ff".
                if (Integer.toHexString(0xff & buffer[i]).length() == 1) { //$NON-NLS-1$
                    md5str.append("0").append(Integer.toHexString(0xff & buffer[i])); //$NON-NLS-1$
                } else {
                    md5str.append(Integer.toHexString(0xff & buffer[i]));
                }
            }

        }

        return md5str.toString();
    }
}
