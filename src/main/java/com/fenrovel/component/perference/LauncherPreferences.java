/*
 * Singleton that reads and writes the launcher's package and activity class as two string
 * preferences through PreferenceManager.
 */
package com.fenrovel.component.perference;

/**
 * The user's own launcher, which the home key goes on to: its package and activity class.
 */
public final class LauncherPreferences {

    private static LauncherPreferences instance;

    private LauncherPreferences() {
    }

    public static LauncherPreferences getInstance() {
        if (instance == null) {
            instance = new LauncherPreferences();
        }
        return instance;
    }

    public String getLauncherPackage() {
        // Null until setLauncher has stored a package.
        return PreferenceManager.getInstance().getString("launcher_package", null);
    }

    public String getLauncherClass() {
        return PreferenceManager.getInstance().getString("launcher_class", null);
    }

    /**
     * Sets both values together. Passing null for either one removes that key, and it then reads
     * back as the null default.
     */
    public void setLauncher(String packageName, String className) {
        PreferenceManager.getInstance().putString("launcher_package", packageName);
        PreferenceManager.getInstance().putString("launcher_class", className);
    }
}
