package com.selrorix.plugin.module;

import com.selrorix.plugin.card.impl.IPlugin;

/**
 * The plugin of the host that loaded the module, and the module's application.
 */
public final class ModuleContext {

    private static IPlugin plugin;
    private static IModule application;

    private ModuleContext() {
    }

    public static IPlugin getPlugin() {
        return plugin;
    }

    public static void setPlugin(IPlugin plugin_p) {
        plugin = plugin_p;
    }

    public static IModule getApplication() {
        return application;
    }

    public static void setApplication(IModule application_p) {
        application = application_p;
    }
}
