package com.fenrovel.component.provider;

import com.fenrovel.util.function.AbstractApplication;
import com.fenrovel.util.function.Function;

import panel.DocumentProvider;
import panel.WallpaperProvider;

/**
 * The Application of the core tests: switches two flags each way and registers two providers.
 */
public class TestApplication extends AbstractApplication {

    @Override
    public Function[] disableFunctions() {
        return new Function[]{Function.log, Function.error};
    }

    @Override
    public Function[] enableFunctions() {
        return new Function[]{Function.wallpaper_update, Function.panel_inform};
    }

    @Override
    public void initModule(IStatusProvider.PROCESS_TYPE type) {
        ProviderRegistry.register(new DocumentProvider());
        ProviderRegistry.register(new WallpaperProvider());
    }
}
