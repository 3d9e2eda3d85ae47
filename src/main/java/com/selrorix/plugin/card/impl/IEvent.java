package com.selrorix.plugin.card.impl;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * What the render engine's host asks of an event module.
 */
public interface IEvent {

    void callPlugin(IAction data, IEventCallback callback);

    boolean functionEnable(String function);

    String[] getLibrarys();

    void ua(String process, String[][] args);

    int version();
}
