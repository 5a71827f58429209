/*
 * Static wrapper around one SharedPreferences file named config, opened by init with the
 * application context. sp stays null until init runs, so every read and write depends on an
 * earlier init.
 */
package com.app.tpdd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储(SharedPreferences)。init 在启动页、每个 AdBaseActivity 和 MainActivity1 里调用，
 * 读写之前必须至少调用过一次。
 */
public class SharedPreUtils {
    private static final String NAME = "config";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously; the new value is readable from sp right away.
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
