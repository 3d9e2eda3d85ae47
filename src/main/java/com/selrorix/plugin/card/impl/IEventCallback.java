package com.selrorix.plugin.card.impl;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * Takes the data an event module hands back to the render engine's host.
 */
public interface IEventCallback {

    void pluginCall(IAction data);
}
