package com.selrorix.plugin.module;

import com.selrorix.plugin.card.impl.IPlugin;

/**
 * A module that a host loads, handing it the host's plugin.
 */
public interface IModule {

    void onCreate(IPlugin plugin);
}
