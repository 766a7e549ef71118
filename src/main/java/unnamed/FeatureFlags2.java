/*
 * Reads two feature flags as single bits of one long stored under "key_1" in the
 * "boolean_preferences" file, through LegacyPreferences. A missing key reads as 0, so both flags
 * are off.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenritra.base.application.BaseApplication;

public class FeatureFlags2 {
    private static final SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences("boolean_preferences", Context.MODE_PRIVATE);
    private static final LegacyPreferences flagStore = new LegacyPreferences(preferences);

    public static boolean isFirstFlagEnabled() {
        // Tests bit 55. A stored value of 1L << 55 gives true here and false for bit 54.
        return isFlagSet(1L << 55);
    }

    public static boolean isSecondFlagEnabled() {
        return isFlagSet(1L << 54);
    }

    // 检查"key_1"中保存的位标记
    private static boolean isFlagSet(long bitmask) {
        long value = flagStore.getLong("key_1");
        return (value & bitmask) != 0L;
    }
}
