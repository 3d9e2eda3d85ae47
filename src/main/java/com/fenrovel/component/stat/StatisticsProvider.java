package com.fenrovel.component.stat;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

/**
 * The module provider registered as the statistics module.
 */
public class StatisticsProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.statistics;
    }
}
