/*
 * Signature check holding an expected value supplied by CheckFactory and a current value that
 * describe() reports, e.g. "[Signature]: safe:true,checked:false,current:0;" on a fresh instance.
 */
package unnamed;

import android.content.Context;

/**
 * 检测签名
 *
 */
public class SignatureCheck extends BaseSecurityCheck {

    /**
     * Set once in the constructor; describe() does not print it.
     */
    private long expectedSignature;

    private long currentSignature;

    public SignatureCheck(Context context, long expectedSignature) {
        super(context);
        this.expectedSignature = expectedSignature;
    }

    @Override
    public boolean isSafe() {
        return safe;
    }

    @Override
    public String describe() {
        return String.format("[%s]: ", "Signature")
                + "safe:" + isSafe() + ","
                + "checked:" + isChecked() + ","
                + "current:" + currentSignature + ";";
    }

}
