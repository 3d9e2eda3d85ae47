package com.selrorix.plugin.card.impl.action;

/**
 * A list of values passed to the render engine; its value is the list.
 */
public interface IActionArray extends IAction {

    IActionArray add(IAction value);

    int size();
}
