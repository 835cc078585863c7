/*
 * Keeps ints and strings under string keys in one private SharedPreferences file, which each call
 * opens through XSBusi.context. Writes use apply, so later reads see them at once, though the disk
 * write happens afterwards.
 */
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.xsbusi.XSBusi;

/**
 * The SDK's values that outlive the process, in SharedPreferences.
 */
public class DataCenter {

    /**
     * Needs XSBusi.context to be set before the first call.
     */
    private static SharedPreferences preferences() {
        return XSBusi.context.getSharedPreferences("xs_data_center", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
