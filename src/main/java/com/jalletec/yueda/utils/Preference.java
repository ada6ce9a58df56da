/*
 * Small wrappers over the default SharedPreferences. Each save opens an editor and calls apply,
 * which writes in the background, and the getter returns defValue when the key is absent.
 */
package com.jalletec.yueda.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences.
 */
public class Preference {

    public static void saveStringPreferences(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreferences(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
