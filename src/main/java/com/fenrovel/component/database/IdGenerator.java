package com.fenrovel.component.database;

import com.fenrovel.component.perference.PreferenceManager;

/**
 * Counters kept in the app's preferences, one per key, starting at 0.
 */
public final class IdGenerator {

    /**
     * Adds step to the key's counter and returns the new value.
     */
    public synchronized long increment(String key, int step) {
        long value = PreferenceManager.getInstance().getLong("id_" + key, 0) + step;
        PreferenceManager.getInstance().putLong("id_" + key, value);
        return value;
    }

    public int nextId(String key) {
        return (int) increment(key, 1);
    }
}
