package com.selrorix.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.wallpaper.support.WallpaperStateWriter;
import com.selrorix.lockscreen.ui.LockScreenActivity;

/**
 * The module provider registered as the lockscreen module: while it is enabled, the screen going
 * off starts the lock screen.
 */
public class LockScreenProvider extends AbstractModuleProvider {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isEnable()) {
                context.startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    /** The context the screen-off receiver is registered with. */
    private Context registeredWith;

    /**
     * The screen-off broadcast reaches only a receiver registered in code.
     */
    @Override
    public void onCreate() {
        registeredWith = getContext();
        registeredWith.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * A destroyed module no longer opens the lock screen. The receiver of an earlier start's
     * application went with it, as that start's registry is ended by the next one.
     */
    @Override
    public void onTerminate() {
        if (registeredWith == getContext()) {
            registeredWith.unregisterReceiver(screenOffReceiver);
        }
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.lockscreen;
    }

    /**
     * Switches the lock screen module on or off.
     */
    public void refreshModuleStatus(boolean enable) {
        moduleName().setEnable(enable);
    }

    /**
     * Drops the paper the lock screen previews, so that it shows the paper set.
     */
    public void resetPaper() {
        ProviderRegistry.getEngineProvider().setCurrentPreviewId(null);
    }

    /**
     * Shows the paper on the lock screen's surface, as a preview or as the paper set; the paper
     * already shown is not loaded again.
     */
    public void selectPaper(String id, boolean preview) {
        RenderEngineProvider engine = ProviderRegistry.getEngineProvider();
        engine.switchWallpaper(id, false, preview);
        if (preview) {
            engine.setCurrentPreviewId(id);
        } else {
            engine.setCurrentPaperId(id);
        }
    }

    /**
     * Writes the wallpaper state file for its readers.
     */
    public void notifyWallpaperChanged() {
        WallpaperStateWriter.writeWallpaperState();
    }
}
