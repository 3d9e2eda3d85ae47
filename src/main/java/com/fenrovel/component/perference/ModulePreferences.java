package com.fenrovel.component.perference;

import com.fenrovel.component.provider.IModuleProvider;

/**
 * Which modules are switched on: a module's own switch, or the default for a module that is not
 * in this build.
 */
public final class ModulePreferences {

    private static ModulePreferences instance;

    private ModulePreferences() {
    }

    public static synchronized ModulePreferences getInstance() {
        if (instance == null) {
            instance = new ModulePreferences();
        }
        return instance;
    }

    public boolean isEnabled(IModuleProvider.MODULE_NAME module, boolean defaultValue) {
        return module.isExists() ? module.isEnable() : defaultValue;
    }
}
