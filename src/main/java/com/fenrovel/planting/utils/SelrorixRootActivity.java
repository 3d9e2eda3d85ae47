package com.fenrovel.planting.utils;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities.
 */
public class SelrorixRootActivity extends FragmentActivity {

    /**
     * The activity's own theme, which module activities start from.
     */
    public Resources.Theme getRootTheme() {
        return getTheme();
    }
}
