/*
 * Activity handler that, on attach, builds a separate AssetManager, Resources and Theme for the
 * current module's resource path and serves them through getAssets, getResources and getTheme. The
 * resources reuse the host activity's display metrics and configuration, and the theme starts as a
 * copy of the root activity's theme. The class loader and the package resource path come from the
 * registry context instead of the module. Until attach succeeds, the three resource getters return
 * null.
 */
package com.fenrovel.component.provider.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.plugin.module.ModuleManager;
import com.selrorix.plugin.module.abs.AbstractModuleActivityHandler;

import java.lang.reflect.Method;

import panel.Logger;
import panel.LoggerFactory;

public class ResourceActivityHandler extends AbstractModuleActivityHandler {

    private Logger logger;
    /**
     * These three stay null until attach completes with a current module; each successful attach
     * replaces them.
     */
    private AssetManager assetManager;
    private Resources resources;
    private Resources.Theme theme;

    public ResourceActivityHandler() {
        this.logger = LoggerFactory.getLogger("AbstractModuleActivityHandler");
    }

    @Override
    public final Resources.Theme getTheme() {
        return theme;
    }

    @Override
    public final void attach(Context context, Activity activity) {
        super.attach(context, activity);
        // With no current module, or when its asset path cannot be added, nothing is built, so
        // getResources, getAssets and getTheme return null.
        if (ModuleManager.getCurrentModule() != null) {
            try {
                // addAssetPath is hidden, so it is reached through reflection
                AssetManager manager = AssetManager.class.newInstance();
                final Method addAssetPath = manager.getClass().getMethod("addAssetPath", String.class);
                final Object invoke = addAssetPath.invoke(manager, ModuleManager.getCurrentModule().getResourcePath());
                // Stored before the cast below, so a failed cast leaves assetManager set while
                // resources and theme stay unbuilt.
                this.assetManager = manager;
                final Integer cookie = (Integer) invoke;
                logger.debug("loadResources_invoke_addAssetPatxh2={}", cookie);
            } catch (Exception e) {
                // Returning here skips building the Resources and Theme; super.attach above has
                // already run.
                logger.error("", e);
                return;
            }

            // Pairs the module's assets with the host's display metrics and configuration, so
            // density and locale match the running activity.
            Resources superRes = getActivity().getResources();
            resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            theme = resources.newTheme();
            // The cast requires the hosting activity to be a SelrorixRootActivity; any other type
            // throws ClassCastException here.
            SelrorixRootActivity root = (SelrorixRootActivity) getActivity();
            theme.setTo(root.getRootTheme());
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Logs the module theme and then the registry context's theme for comparison; skipped when
        // attach built no theme.
        if(theme != null) {
            Log.d("jdoe", "mTheme.dump-----");
            theme.dump(0, "jdoe", "theme___");
            Log.d("jdoe", "ProviderFactory.getContext().getTheme().dump-----");
            ProviderRegistry.getContext().getTheme().dump(0, "jdoe", "theme___");
        }
    }

    @Override
    public final Resources getResources() {
        return resources;
    }

    @Override
    public final AssetManager getAssets() {
        return assetManager;
    }

    @Override
    public final ClassLoader getClassLoader() {
        return ProviderRegistry.getContext().getClassLoader();
    }

    @Override
    public final String getPackageResourcePath() {
        return ProviderRegistry.getContext().getPackageResourcePath();
    }
}
