/*
 * Common base for transactions whose signed content is a subclass prefix followed by the lowercase
 * MD5 hex of the subclass's raw data string. Subclasses supply buildRawData and getPrefix, while
 * toString returns the raw data without prefix or digest.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public abstract class BaseTransaction implements Transaction4 {

    public abstract String buildRawData();
    public abstract String getPrefix();

    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Calls buildRawData once and hashes it. Example: prefix "sms^" gives "sms^" followed by 32
     * hex characters.
     */
    protected final String getSignedContent() {
        String rawData = buildRawData();
        return new StringBuilder().append(getPrefix()).append(Md5Util.md5Hex(rawData)).toString();
    }

    @Override
    public String toString() {
        return buildRawData();
    }
}
