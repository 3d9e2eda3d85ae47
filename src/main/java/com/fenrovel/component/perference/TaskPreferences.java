package com.fenrovel.component.perference;

/**
 * Settings of the timed network tasks.
 */
public final class TaskPreferences {

    private static TaskPreferences instance;
    /**
     * Four hours between runs unless set otherwise.
     */
    private static final long DEFAULT_FREQUENCY = 4 * 60 * 60 * 1000L;

    private TaskPreferences() {
    }

    public static TaskPreferences getInstance() {
        if (instance == null) {
            instance = new TaskPreferences();
        }
        return instance;
    }

    public long getTimingFrequency() {
        return PreferenceManager.getInstance().getLong("timing_frequency", DEFAULT_FREQUENCY);
    }
}
