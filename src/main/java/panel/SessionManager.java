package panel;

import com.fenrovel.component.perference.PreferenceManager;

/**
 * The user's sessions: each open of the app starts one, which is counted and whose start time is
 * kept.
 */
public final class SessionManager {

    private static SessionManager instance;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void refresh() {
        PreferenceManager manager = PreferenceManager.getInstance();
        manager.putLong("session_count", manager.getLong("session_count", 0) + 1);
        manager.putLong("session_start", System.currentTimeMillis());
    }
}
