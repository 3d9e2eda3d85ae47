package com.selrorix.plugin.module;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.wallpaper.support.SetWallpaperHandler;
import com.selrorix.R;

import panel.ServiceHandler;

/**
 * Keeps the plugin module that is running (none runs until one is set) and the set-wallpaper
 * service's handler.
 */
public final class ModuleManager {

    private static IPluginModule currentModule;
    private static ModuleManager instance;
    private ServiceHandler setWallpaperHandler;

    private ModuleManager() {
    }

    public static IPluginModule getCurrentModule() {
        return currentModule;
    }

    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /**
     * The handler of SetWallpaperService's start intents.
     */
    public synchronized ServiceHandler getSetWallpaperHandler() {
        if (setWallpaperHandler == null) {
            setWallpaperHandler = new SetWallpaperHandler();
        }
        return setWallpaperHandler;
    }

    /**
     * The context of the app that loaded this one's code, or null when the app runs as itself.
     */
    public Context getHostContext() {
        Context context = ProviderRegistry.getContext();
        return R.class.getName().equals(context.getPackageName() + ".R") ? null : context;
    }

    /**
     * The animation an activity the control panel opens comes in with.
     */
    public int getEnterAnimation() {
        return android.R.anim.slide_in_left;
    }

    /**
     * The animation the screen under it leaves with.
     */
    public int getExitAnimation() {
        return android.R.anim.slide_out_right;
    }
}
