package com.selrorix.plugin.card.impl;

/**
 * The host that loads a module: tells which of its functions are switched on.
 */
public interface IPlugin {

    boolean isEnable(String function);
}
