/*
 * A stand-in for the cash slide service: the rewarded lock-screen slides come from an outside
 * advertising service, which is not part of this build. The feature is off: it fetches nothing
 * and downloads nothing.
 */
package panel;

import android.content.Context;

public final class CashSlideSync {

    private static final CashSlideSync INSTANCE = new CashSlideSync();

    private CashSlideSync() {
    }

    public static CashSlideSync getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return false;
    }

    /**
     * Nothing is fetched, so the update never succeeds.
     */
    public boolean updateFromServer(Context context, boolean sync) {
        return false;
    }

    public void downloadAll(Context context, boolean sync) {
    }
}
