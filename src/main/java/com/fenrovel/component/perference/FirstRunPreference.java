package com.fenrovel.component.perference;

/**
 * Whether the app runs for the first time: until the first run is marked done.
 */
public final class FirstRunPreference {

    private static FirstRunPreference instance;

    private FirstRunPreference() {
    }

    public static FirstRunPreference getInstance() {
        if (instance == null) {
            instance = new FirstRunPreference();
        }
        return instance;
    }

    public boolean isFirstRun() {
        return PreferenceManager.getInstance().getBoolean("first_run", true);
    }

    public void markFirstRunDone() {
        PreferenceManager.getInstance().putBoolean("first_run", false);
    }
}
