package com.selrorix.plugin.card.impl.action;

/**
 * One value passed between the render engine and the app.
 */
public interface IAction {

    Object getValue();
}
