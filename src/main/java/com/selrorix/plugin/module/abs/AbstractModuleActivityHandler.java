/*
 * Keeps the activity passed to attach and forwards theme, resources, assets, class loader and
 * package-path lookups to it; subclasses may override any of these. attach must run first, because
 * every getter dereferences the stored activity and throws NullPointerException while it is unset.
 */
package com.selrorix.plugin.module.abs;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Serves a module activity's resources. By default they are the host activity's own.
 */
public abstract class AbstractModuleActivityHandler {

    private Activity activity;

    /**
     * The context argument is not stored.
     */
    public void attach(Context context, Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onActivityCreate(Bundle savedInstanceState) {
    }

    public Resources.Theme getTheme() {
        return activity.getTheme();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public AssetManager getAssets() {
        return activity.getAssets();
    }

    public ClassLoader getClassLoader() {
        return activity.getClassLoader();
    }

    public String getPackageResourcePath() {
        return activity.getPackageResourcePath();
    }
}
