package com.zcx.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.zcx.helper.util.UtilApp;

/**
 * Stand-in for the app framework's preferences wrapper (not served by any registry): the app's
 * SharedPreferences of that name, opened when used. Writes are seen at once by every thread.
 */
public class AppPreferences {

    private final String name;

    public AppPreferences(String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return UtilApp.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return preferences().getInt(key, def);
    }
}
