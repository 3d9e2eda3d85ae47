package com.fenrovel.component.provider;

import com.fenrovel.util.function.AbstractApplication;
import com.fenrovel.util.function.Function;

import com.fenrovel.component.database.DatabaseProvider;
import com.fenrovel.component.perference.PreferenceProvider;

import panel.DocumentProvider;
import panel.SettingsProvider;
import panel.WallpaperProvider;

/**
 * The Application of the tests: switches two flags each way and registers the providers of the
 * document store and the data layer, in the app's order.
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
        ProviderRegistry.register(new DatabaseProvider());
        ProviderRegistry.register(new SettingsProvider());
        ProviderRegistry.register(new PreferenceProvider());
        ProviderRegistry.register(new WallpaperProvider());
    }
}
