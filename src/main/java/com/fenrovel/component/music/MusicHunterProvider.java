package com.fenrovel.component.music;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

/**
 * The module provider registered as the music module.
 */
public class MusicHunterProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.music;
    }
}
