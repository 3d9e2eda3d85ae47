package com.fenrovel.component.perference;

/**
 * The guides shown once: each screen's guide until it has been shown.
 */
public final class FirstGuidePreferences {

    /**
     * The screens that have a guide.
     */
    public enum ScreenName {
        firstGuideFragment
    }

    private static FirstGuidePreferences instance;

    private FirstGuidePreferences() {
    }

    public static FirstGuidePreferences getInstance() {
        if (instance == null) {
            instance = new FirstGuidePreferences();
        }
        return instance;
    }

    public boolean isFirstShow(ScreenName screen) {
        return PreferenceManager.getInstance().getBoolean("guide_" + screen.name(), true);
    }

    public void setShown(ScreenName screen) {
        PreferenceManager.getInstance().putBoolean("guide_" + screen.name(), false);
    }
}
