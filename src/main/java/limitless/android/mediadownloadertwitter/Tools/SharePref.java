/*
 * Wraps the private "setting" SharedPreferences file with typed get and put for boolean and int
 * values, under key names such as changeTheme and themeIndex.
 */
package limitless.android.mediadownloadertwitter.Tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {
    public static final String changeTheme = "changeTheme";
    public static final String themeIndex = "themeIndex";

    private SharedPreferences preferences;

    public SharePref(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * apply writes to disk in the background, yet a get right after it already sees the new value
     * in memory.
     */
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
