/*
 * Each newInstance call opens the private preferences file "materiallauncher", so every instance
 * reads and writes the same stored keys. Writes use apply(), which updates the in-memory values at
 * once and saves to disk in the background.
 */
package com.belvitia.materiallauncher.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SuperPrefs {

    private final SharedPreferences prefs;

    private SuperPrefs(Context context) {
        prefs = context.getSharedPreferences("materiallauncher", Context.MODE_PRIVATE);
    }

    public static SuperPrefs newInstance(Context context) {
        return new SuperPrefs(context);
    }

    public String getString(String key) {
        // Null when the key was never set or was removed.
        return prefs.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void setString(String key, String value) {
        // Removing instead of storing null means a later getString returns null, just as for a key
        // never set.
        if (value == null)
            prefs.edit().remove(key).apply();
        else
            prefs.edit().putString(key, value).apply();
    }

    public boolean getBool(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
