package com.fenrovel.component.database;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

/**
 * The module provider registered as the database module.
 */
public class DatabaseProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.database;
    }
}
