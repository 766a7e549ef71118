/*
 * Encrypts a value under a fresh 16-character random key and keeps that key itself encrypted with
 * DefaultCrypt's own text encryption. Both parts are needed to recover the value.
 */
package unnamed;

import com.fenritra.encrypt.AES;
import com.fenritra.encrypt.DefaultCrypt;

public final class EncryptedData {
    private String encryptedKey;
    private String encryptedValue;

    public EncryptedData(String oriValue) {
        String randomKey = AES.generateRandomString(16);
        this.encryptedValue = DefaultCrypt.encryptWithKey(oriValue, randomKey);
        this.encryptedKey = DefaultCrypt.encryptText(randomKey);
    }

    public String getEncryptedKey() {
        return this.encryptedKey;
    }

    public String getEncryptedValue() {
        return this.encryptedValue;
    }
}
