/*
 * String encryption and decryption whose cipher work runs in native code. Encryption output is
 * hex-encoded. decryptText hex-decodes its input before the native call, then turns the bytes back
 * into a string. Each public method logs the stack trace and returns "" when a step throws an
 * Exception. Only three methods are public; the rest are private native declarations.
 */
package com.fenritra.encrypt;

import android.content.Context;
import android.util.Log;

import unnamed.ByteStringUtil;
import unnamed.HexUtil;

/**
 * @ClassName: DefaultCrypt
 * @Description: 默认的加解密
 */
public final class DefaultCrypt {

    private DefaultCrypt() {
    }

    //=============================默认加解密===============

    private native static byte[] decryptByDefaultKey(byte[] dataBytes);

    private native static byte[] encryptStrByDefaultKey(byte[] data);

    /**
     * Also catches UnsatisfiedLinkError, so a missing native implementation yields "" here. A null
     * text throws NullPointerException inside the try and also yields "".
     */
    public static String encryptText(String text) {
        String result = "";
        try {
            result = HexUtil.bytesToHex(encryptStrByDefaultKey(text.getBytes()));
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(DefaultCrypt.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Only Exception is caught here, so an UnsatisfiedLinkError from the native call reaches the
     * caller. A null text or key yields "".
     */
    public static String encryptWithKey(String text, String secretKey) {
        String result = "";
        try {
            result = HexUtil.bytesToHex(encryptStrByKey(text.getBytes(), secretKey.getBytes()));
        } catch (Exception e) {
            Log.e(DefaultCrypt.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Takes hex text like the encrypt methods return. If hexToBytes, the native call or the string
     * conversion throws an Exception, the result is "".
     */
    public static String decryptText(String encryptedContent) {
        String result = "";
        try {
            result = ByteStringUtil.bytesToString(decryptByDefaultKey(HexUtil.hexToBytes(encryptedContent)));
        } catch (Exception e) {
            Log.e(DefaultCrypt.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return result;
    }

    
    
    private native static byte[] encryptStrByKey(byte[] data, byte[] key);
    private native static byte[] decryptStrByKey(byte[] data, byte[] key);

    private native static byte[] encryptStrByFenritraLoanKey(byte[] data);
    private native static byte[] decryptByFenritraLoanKey(byte[] data);

    private native static byte[] encryptStrByGrepKey(byte[] data);
    private native static byte[] decryptStrByGrepKey(byte[] data);

    private native static byte[] encryptStrByLoanUidKey(byte[] data);

    private native static byte[] encryptStrByVerifyCodeKey(byte[] data);

    private native static byte[] encryptStrByWebsite(byte[] data);

    private native static String fetchSsjCK(byte[] data, int offset, int length);

    private native static String fetchSsjCS(byte[] data, int offset, int length);

    private native static boolean initEncrypt(Context context);

}
