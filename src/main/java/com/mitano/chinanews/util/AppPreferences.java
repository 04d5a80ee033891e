/*
 * One shared instance reads and writes a private SharedPreferences file, looking the file up
 * through whatever Context is passed, so any context of the app works. The put methods use commit,
 * which writes to disk before returning, so the value is stored by the time the call ends.
 */
package com.mitano.chinanews.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and refresh times, kept in one SharedPreferences file.
 */
public class AppPreferences {
    private static final String FILE_NAME = "chinanews_prefs";
    private static final AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
