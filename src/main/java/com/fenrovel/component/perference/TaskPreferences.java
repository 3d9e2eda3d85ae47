package com.fenrovel.component.perference;

/**
 * Settings of the timed network tasks.
 */
public final class TaskPreferences {

    private static final TaskPreferences INSTANCE = new TaskPreferences();
    /**
     * Four hours between runs unless set otherwise.
     */
    private static final long DEFAULT_FREQUENCY = 4 * 60 * 60 * 1000L;

    private TaskPreferences() {
    }

    public static TaskPreferences getInstance() {
        return INSTANCE;
    }

    public long getTimingFrequency() {
        return PreferenceManager.getInstance().getLong("timing_frequency", DEFAULT_FREQUENCY);
    }
}
