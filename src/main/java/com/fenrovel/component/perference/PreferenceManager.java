/*
 * Singleton wrapper over one private SharedPreferences file named "selrorix_preferences", which is
 * looked up through the registry's context on every call. Booleans and strings are saved with
 * apply, which returns at once and writes in the background. Longs are saved with commit, which
 * finishes the write before it returns.
 */
package com.fenrovel.component.perference;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * The app's preferences, kept in its SharedPreferences.
 */
public final class PreferenceManager {

    private static PreferenceManager instance;

    private PreferenceManager() {
    }

    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    /**
     * Looked up on every access rather than cached. Android hands back the same instance for a
     * file name within a process, so the cost is only the lookup, but ProviderRegistry must
     * already hold a context.
     */
    private static SharedPreferences preferences() {
        return ProviderRegistry.getContext().getSharedPreferences("selrorix_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
