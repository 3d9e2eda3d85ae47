/*
 * Holds one render engine in a volatile field: onCreate builds a SelrorixRenderEngine, onTerminate
 * and releaseEngine clear it, and each forwarding method reads the field and skips the call or
 * returns a fallback when it is null. Render flags sit in their own concurrent map, so they
 * outlive a release. switchWallpaper compares against ids that only the two setters change, so
 * callers must record the current paper or preview for its skip to apply.
 */
package com.fenrovel.livewallpaper;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.wallpaper.render.engine.RenderEngine;
import com.selrorix.wallpaper.render.engine.RenderHelper;
import com.selrorix.wallpaper.render.engine.SelrorixRenderEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live wallpaper module and its render engine: the engine is created on start and every
 * engine call goes to it; once it is released, calls do nothing and getters answer the defaults.
 */
public class LiveWallpaperProvider extends AbstractModuleProvider implements RenderEngineProvider {

    /**
     * A name never set reads as false in isRendering; ConcurrentHashMap rejects a null name with
     * NullPointerException.
     */
    private final Map<String, Boolean> renderFlags = new ConcurrentHashMap<String, Boolean>();
    /**
     * Volatile so a release on one thread becomes visible to callers on others; null before
     * onCreate and after release.
     */
    private volatile RenderEngine engine;
    /**
     * Set only by setCurrentPaperId; switchWallpaper reads it but never writes it.
     */
    private String currentPaperId;
    private String currentPreviewId;

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.livewallpaper;
    }

    @Override
    public void onCreate() {
        // Each call installs a fresh engine, after which isEngineReady answers true.
        engine = new SelrorixRenderEngine();
    }

    @Override
    public void onTerminate() {
        releaseEngine();
    }

    @Override
    public void setRenderFlag(String name, boolean flag) {
        renderFlags.put(name, flag);
    }

    @Override
    public void setRenderFlags(String name, boolean flag, boolean option) {
        // option is never read, so this behaves exactly like setRenderFlag.
        setRenderFlag(name, flag);
    }

    @Override
    public boolean isRendering(String name) {
        // Boolean.TRUE.equals makes a missing entry false instead of unboxing null.
        return Boolean.TRUE.equals(renderFlags.get(name));
    }

    @Override
    public IEngine getEngine() {
        // Returns null after release, because casting null succeeds.
        return (IEngine) engine;
    }

    @Override
    public String getEngineName() {
        return engine == null ? null : engine.getClass().getSimpleName();
    }

    @Override
    public boolean isEngineReady() {
        return engine != null;
    }

    @Override
    public void releaseEngine() {
        // Only the reference is dropped; render flags and both current ids keep their values.
        engine = null;
    }

    /**
     * Skips the load when not forced and the id is already the current paper (or, for a preview,
     * the current preview); a preview is drawn in display mode 1.
     */
    @Override
    public void switchWallpaper(String id, boolean force, boolean preview) {
        // For example, with currentPaperId "a", switchWallpaper("a", false, false) does nothing,
        // while switchWallpaper("a", false, true) compares with currentPreviewId and loads if that
        // differs; TextUtils.equals also treats two nulls as equal.
        if (force || !TextUtils.equals(id, preview ? currentPreviewId : currentPaperId)) {
            // A preview sets mode 1 and a normal switch sets mode 0, both before the data is
            // loaded.
            setDisplayMode(preview ? 1 : 0);
            // The source found by id becomes render actions; loadData drops them when no engine
            // exists.
            loadData(RenderHelper.getRenderData(ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(id)));
        }
    }

    @Override
    public void setCurrentPaperId(String id) {
        currentPaperId = id;
    }

    @Override
    public void setCurrentPreviewId(String id) {
        currentPreviewId = id;
    }

    @Override
    public IActionMap callEngine(IActionMap args, boolean useCallbackKey) {
        // With no engine the caller gets its own argument map back, not null.
        return engine == null ? args : engine.callEngine(args, useCallbackKey);
    }

    @Override
    public void callback(IActionMap args) {
        if (engine != null) {
            engine.callback(args);
        }
    }

    @Override
    public void callback(IActionMap args, boolean useCallbackKey) {
        if (engine != null) {
            engine.callback(args, useCallbackKey);
        }
    }

    @Override
    public int getDisplayMode() {
        // Falls back to 0, the mode switchWallpaper uses for non-preview papers.
        return engine == null ? 0 : engine.getDisplayMode();
    }

    @Override
    public void setDisplayMode(int displayMode) {
        if (engine != null) {
            engine.setDisplayMode(displayMode);
        }
    }

    @Override
    public boolean isTouchEnabled() {
        return engine != null && engine.isTouchEnabled();
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        if (engine != null) {
            engine.setTouchEnabled(enabled);
        }
    }

    @Override
    public void loadData(IAction[] actions) {
        if (engine != null) {
            engine.loadData(actions);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false, so the touch counts as unhandled, when no engine exists.
        return engine != null && engine.onTouch(view, event);
    }

    @Override
    public void pauseModule(SurfaceHolder holder) {
        if (engine != null) {
            // LiveWallpaperService calls this form when the surface is destroyed.
            engine.pauseModule(holder);
        }
    }

    @Override
    public void pauseModule(SurfaceHolder holder, boolean pause) {
        if (engine != null) {
            // LiveWallpaperService calls this form on visibility changes, passing pause as the
            // inverse of visible.
            engine.pauseModule(holder, pause);
        }
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        if (engine != null) {
            engine.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
    }

    @Override
    public void enableSound(boolean enabled) {
        if (engine != null) {
            engine.enableSound(enabled);
        }
    }

    @Override
    public void setVolume(double volume) {
        if (engine != null) {
            engine.setVolume(volume);
        }
    }

    @Override
    public void enableMemorySavingMode(boolean enabled) {
        if (engine != null) {
            engine.enableMemorySavingMode(enabled);
        }
    }

    @Override
    public void setTranslucent(boolean translucent) {
        if (engine != null) {
            engine.setTranslucent(translucent);
        }
    }
}
