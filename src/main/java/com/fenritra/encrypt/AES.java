/*
 * Exposes one public helper that asks native code for a random string of letters and digits; every
 * other method is a private native declaration.
 */
package com.fenritra.encrypt;

import android.util.Log;

/**
 * @ClassName: AES
 * @Description: AES相关加密方法
 */
public final class AES {

    private AES() {
    }

    /**
     * Returns "" for a length of zero or less without calling native code. It also returns "" when
     * the native call throws an Exception, which is logged.
     */
    public static String generateRandomString(int length) {
        String randomStr = "";
        if (length > 0) {
            try {
                randomStr = generateRandomCharAndNumber(length);
            } catch (Exception e) {
                Log.e(AES.class.getSimpleName(), Log.getStackTraceString(e));
            }
        }
        return randomStr;
    }

    private native static String generateRandomCharAndNumber(int length);

    private native static byte[] defaultCrypt(byte[] data, int operation, byte[] secretKey);

    private native static byte[] baseCrypt(byte[] data, byte[] secretKey, int operation, byte[] iv);

    private native static byte[] encryptByDefaultIv(byte[] data);

    private native static byte[] decryptByDefaultIv(byte[] data);

    private native static byte[] encryptDefault(byte[] data, byte[] secretKey);
}
