package com.selrorix.plugin.module;

/**
 * A plugin module whose resources are loaded from its own package file.
 */
public interface IPluginModule {

    String getResourcePath();
}
