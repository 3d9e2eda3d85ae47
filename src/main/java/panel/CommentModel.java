/*
 * Starts ShowSetWallpaperActivity, named by class string, for the given paper id, from the
 * registry's context.
 */
package panel;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Uses a downloaded paper: opens the set-wallpaper screen for it.
 */
public final class CommentModel {

    public void apply(String paperId) {
        Context context = ProviderRegistry.getContext();
        // The registry's context need not be an activity, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent().setClassName(context, "com.selrorix.homepage.ShowSetWallpaperActivity")
                .putExtra("wallpaper_id", paperId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
