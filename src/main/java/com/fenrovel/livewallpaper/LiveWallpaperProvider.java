package com.fenrovel.livewallpaper;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.selrorix.plugin.card.impl.IEngine;

/**
 * The live wallpaper module and its render engine. The engine is not part of this build yet, so
 * no engine runs: there is none to get, nothing renders and nothing is ready.
 */
public class LiveWallpaperProvider extends AbstractModuleProvider implements RenderEngineProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.livewallpaper;
    }

    @Override
    public void setRenderFlag(String name, boolean flag) {
    }

    @Override
    public void setRenderFlags(String name, boolean flag, boolean option) {
    }

    @Override
    public boolean isRendering(String name) {
        return false;
    }

    @Override
    public IEngine getEngine() {
        return null;
    }

    @Override
    public String getEngineName() {
        return null;
    }

    @Override
    public boolean isEngineReady() {
        return false;
    }

    @Override
    public void releaseEngine() {
    }
}
