package com.fenrovel.component.download;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

/**
 * The module provider registered as the download module.
 */
public class DownloadProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.download;
    }
}
