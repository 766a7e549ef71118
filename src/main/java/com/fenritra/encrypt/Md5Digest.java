/*
 * Holds only private native digest and signing declarations behind a private constructor, with no
 * public method.
 */
package com.fenritra.encrypt;

/**
 * @ClassName: Md5Digest
 * @Description: Md5加密相关
 */
public final class Md5Digest {
    private Md5Digest() {
    }

    private native static byte[] digest(byte[] rawText);


    private native static byte[] hebaoSign(byte[] rawText);

    private native static byte[] fenritraLoanSign(byte[] rawText);
}
