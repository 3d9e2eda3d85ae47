/*
 * Click handler for the More button. It asks the utility provider's GooglePlayChecker about Google
 * Play and shows a long toast if Play is not installed or not logged in. Otherwise it opens the
 * details page for com.selrorix in the Play Store app. Anything thrown along the way is only
 * logged, and the activity is finished in every case.
 */
package com.selrorix.homepage;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.GooglePlayChecker;
import com.fenrovel.planting.utils.ActivityUtils;
import com.selrorix.R;

final class ShowSetWallpaperActivity$2 implements View.OnClickListener {

    final ShowSetWallpaperActivity activity;

    ShowSetWallpaperActivity$2(final ShowSetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            GooglePlayChecker googlePlayChecker = ProviderRegistry.getUtilityProvider().getGooglePlayChecker();
            if (!googlePlayChecker.isInstalled()) {
                ActivityUtils.makeToast(ProviderRegistry.getContext(), activity.getResources().getString(R.string.google_play_not_install),
                                Toast.LENGTH_LONG).show();
            } else if (!googlePlayChecker.isLoggedIn()) {
                ActivityUtils.makeToast(ProviderRegistry.getContext(), activity.getResources().getString(R.string.google_play_not_login),
                                Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.selrorix"));
                // The component is set explicitly, so only the Play Store's main activity receives
                // the intent, not any other app that handles market: URIs.
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.MainActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startExternalActivity(intent);
            }
        } catch (Throwable e) {
            Log.d("google_play", e.toString());
        }

        activity.finish();

    }
}
