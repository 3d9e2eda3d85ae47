package com.fenrovel.component.notification.provider.scheme;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

/**
 * Shows the set-wallpaper screen for the wallpaper id the task names (the value "id").
 */
public class ShowSetWallpaperTaskHandler implements ITaskHandler {

    @Override
    public void handle(Context context, ISelrorixTask task) {
        context.startActivity(new Intent().setClassName(context, "com.selrorix.homepage.ShowSetWallpaperActivity")
                .putExtra("wallpaper_id", task.getTaskData().getString("id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
