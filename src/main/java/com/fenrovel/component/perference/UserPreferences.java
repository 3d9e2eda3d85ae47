package com.fenrovel.component.perference;

/**
 * The signed-in user. Sign-in is not part of this app: the id is the preference "user_id", null
 * while no user is signed in.
 */
public final class UserPreferences {

    private static UserPreferences instance;

    private UserPreferences() {
    }

    public static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public String getUserId() {
        return PreferenceManager.getInstance().getString("user_id", null);
    }
}
