/*
 * Base64 encoding and decoding run in native code, wrapped so callers get strings back. Failures
 * come back as "" after their stack trace is logged.
 */
package com.fenritra.encrypt;

import android.text.TextUtils;
import android.util.Log;

import unnamed.ByteStringUtil;

/**
 * @ClassName: Base64
 * @Description: Base相关内容加密和解密
 */
public final class Base64 {
    private Base64() {
    }

    //base64相关
    private native static byte[] nativeEncode(byte[] data);

    private native static byte[] nativeDecode(byte[] data);

    /**
     * Null or empty input returns "" without a native call. Otherwise the string's bytes in the
     * platform default charset are encoded.
     */
    public static String encodeString(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return encodeBytes(src.getBytes());
    }

    /**
     * Any Exception from the native call or the byte-to-string conversion is logged and yields "".
     */
    public static String encodeBytes(byte[] src) {
        String result = "";
        try {
            result = ByteStringUtil.bytesToString(nativeEncode(src));
        } catch (Exception e) {
            Log.e(Base64.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return result;
    }


    /**
     * base64Str must not be null, because getBytes runs before the guarded decode and would throw.
     */
    public static String decodeString(String base64Str) {
        return decodeBytes(base64Str.getBytes());
    }




    /**
     * Decoded bytes become a String through ByteStringUtil; an Exception at either step yields "".
     */
    public static String decodeBytes(byte[] src) {
        String result = "";
        try {
            result = ByteStringUtil.bytesToString(nativeDecode(src));
        } catch (Exception e) {
            Log.e(Base64.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return result;
    }


}
