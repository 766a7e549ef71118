/*
 * Encrypts a string with a native routine and returns the cipher bytes as hex; the other methods
 * are private native declarations.
 */
package com.fenritra.encrypt;

import android.util.Log;

import unnamed.HexUtil;

/**
 * @ClassName: SimpleAES
 * @Description: 简单AES方法
 */
public final class SimpleAES {

    private SimpleAES() {
    }


    /**
     * Null content, or an Exception from the native call or the hex conversion, is logged and
     * gives "".
     */
    public static String encryptString(String content) {
        String result = "";
        try {
            result = HexUtil.bytesToHex(encrypt(content.getBytes()));
        } catch (Exception e) {
            Log.e(SimpleAES.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return result;
    }

    private native static byte[] encrypt(byte[] content);
    private native static byte[] encryptByDoubleTwelveKey(byte[] content);
    private native static byte[] decrypt(byte[] content);
    private native static byte[] decryptByDoubleTwelveKey(byte[] content);

    private native static byte[] encryptStrByKey(byte[] data, byte[] key);
    private native static byte[] decryptStrByKey(byte[] data, byte[] key);
}
