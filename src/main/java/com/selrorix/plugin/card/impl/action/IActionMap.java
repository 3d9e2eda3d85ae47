package com.selrorix.plugin.card.impl.action;

/**
 * A named action with its values, passed between the render engine and the app.
 */
public interface IActionMap {

    String getAction();

    IActionMap put(String key, IAction value);

    IAction get(String key);
}
