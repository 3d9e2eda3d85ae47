package panel;

import com.fenrovel.component.perference.PreferenceManager;

/**
 * What the user likes, kept per kind of item and id.
 */
public final class LikeHistory {

    public static void save(String type, String id, boolean like) {
        PreferenceManager.getInstance().putBoolean("like_" + type + "_" + id, like);
    }
}
