package com.selrorix.plugin.module;

/**
 * Keeps the plugin module that is running; none runs until one is set.
 */
public final class ModuleManager {

    private static IPluginModule currentModule;

    private ModuleManager() {
    }

    public static IPluginModule getCurrentModule() {
        return currentModule;
    }
}
