package com.fenrovel.component.perference;

/**
 * The control panel's hint: it plays once, the first time the panel is built.
 */
public final class PanelPreferences {

    private static PanelPreferences instance;

    private PanelPreferences() {
    }

    public static PanelPreferences getInstance() {
        if (instance == null) {
            instance = new PanelPreferences();
        }
        return instance;
    }

    /**
     * True until the hint has been asked for, which the caller then plays.
     */
    public boolean shouldPlayOpenAnimation() {
        boolean play = PreferenceManager.getInstance().getBoolean("panel_open_animation", true);
        PreferenceManager.getInstance().putBoolean("panel_open_animation", false);
        return play;
    }
}
