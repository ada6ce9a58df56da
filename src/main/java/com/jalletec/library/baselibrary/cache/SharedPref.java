/*
 * Lazily creates one SharedPref per process on the application context, so passing an activity
 * does not keep that activity alive. Every write goes through apply, which updates memory at once
 * and saves to disk in the background.
 */
package com.jalletec.library.baselibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalletec.library.baselibrary.BaseLibraryConfig;

/**
 * ICache on the SharedPreferences file BaseLibraryConfig.CACHE_SP_NAME; put stores a value's text.
 */
public class SharedPref implements ICache {
    private static SharedPref instance;
    private final SharedPreferences sharedPreferences;

    private SharedPref(Context context) {
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(BaseLibraryConfig.CACHE_SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPref(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public void put(String key, Object value) {
        // Values are stored as text. For example, put(k, 5) followed by get(k) returns the String
        // "5", whereas putBoolean stores a real Boolean.
        sharedPreferences.edit().putString(key, String.valueOf(value)).apply();
    }

    @Override
    public Object get(String key) {
        // Returns the value in whatever type it was stored as, or null for a missing key.
        return sharedPreferences.getAll().get(key);
    }

    @Override
    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    @Override
    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
