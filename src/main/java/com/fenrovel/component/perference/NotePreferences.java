/*
 * Singleton that keeps the count of unseen notes in the long preference "note_count".
 */
package com.fenrovel.component.perference;

/**
 * How many notes came that the user has not looked at.
 */
public final class NotePreferences {

    private static NotePreferences instance;

    private NotePreferences() {
    }

    public static NotePreferences getInstance() {
        if (instance == null) {
            instance = new NotePreferences();
        }
        return instance;
    }

    public int getNoteCount() {
        // The stored long is cast to int; the count starts at 0.
        return (int) PreferenceManager.getInstance().getLong("note_count", 0);
    }

    public void setNoteCount(int count) {
        // Written with commit, so the count is on disk before this method returns.
        PreferenceManager.getInstance().putLong("note_count", count);
    }
}
