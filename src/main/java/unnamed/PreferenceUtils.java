/*
 * Static helpers that read and write strings in a named private SharedPreferences file. Every call
 * looks the file up by name again and overwrites the static field. The field therefore holds only
 * the most recently used file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储类
 */
public class PreferenceUtils {
    private static SharedPreferences preferences;

    public static SharedPreferences getPreferences(Context context, String XmlName) {
        preferences = context.getSharedPreferences(XmlName, Context.MODE_PRIVATE);
        return preferences;
    }

    //保存
    public static void putString(Context context, String XmlName, String key, String value) {
        // A null key is ignored silently. commit writes synchronously, and its boolean result is
        // discarded.
        if (key != null) {
            preferences = getPreferences(context, XmlName);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    //读取
    public static String getString(Context context, String XmlName, String key, String value) {
        // The last argument is the default returned when the key is absent.
        preferences = getPreferences(context, XmlName);
        return preferences.getString(key, value);
    }


}
