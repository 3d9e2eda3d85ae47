package com.fenrovel.component.perference;

/**
 * Whether the panel's folder page is to show when the panel next closes.
 */
public final class FolderPreferences {

    private static FolderPreferences instance;

    private FolderPreferences() {
    }

    public static FolderPreferences getInstance() {
        if (instance == null) {
            instance = new FolderPreferences();
        }
        return instance;
    }

    public boolean isFolderShowPending() {
        return PreferenceManager.getInstance().getBoolean("folder_show_pending", false);
    }

    public void setFolderShowPending(boolean pending) {
        PreferenceManager.getInstance().putBoolean("folder_show_pending", pending);
    }
}
