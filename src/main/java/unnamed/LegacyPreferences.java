/*
 * Thin read wrapper over a SharedPreferences instance. getLong returns 0 when the key is missing.
 * An editor is created at construction, but only reads are exposed.
 */
package unnamed;

import android.content.SharedPreferences;

@Deprecated
public class LegacyPreferences {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public LegacyPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = preferences.edit();
    }


    public long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
