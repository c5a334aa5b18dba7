/*
 * Keeps one string store in the private "all_json" preferences file behind a lazily created
 * singleton. Reads return an empty string for a missing key, and writes are applied
 * asynchronously.
 */
package com.lenovo.weart.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（token、identityType、all_json、city_json、草稿），都在 "all_json" 文件里，退出登录时整个清掉。
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "all_json";
    private static SharedPreferencesUtil instance;
    private final Context appContext;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        appContext = context.getApplicationContext();
        sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A null context returns the instance made last. */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // The instance is rebuilt only when the application context differs from the stored one,
        // so contexts from the same app reuse it.
        if (context != null && (instance == null || instance.appContext != context.getApplicationContext())) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public String getSP(String key) {
        // A missing key reads as an empty string rather than null, so callers test for emptiness.
        return sp.getString(key, "");
    }

    public void putSP(String key, String value) {
        // apply writes to disk in the background and returns nothing; an immediate read still sees
        // the new value through the in-memory copy.
        sp.edit().putString(key, value).apply();
    }

    public void removeSP(String key) {
        sp.edit().remove(key).apply();
    }
}
