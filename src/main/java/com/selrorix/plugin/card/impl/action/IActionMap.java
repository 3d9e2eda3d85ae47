package com.selrorix.plugin.card.impl.action;

/**
 * An event and action with their values by key, passed between the render engine and the app.
 * The typed getters answer the default when the key is missing or its value is not of that type.
 */
public interface IActionMap extends IAction {

    String getEvent();

    void setEvent(String event);

    String getAction();

    void setAction(String action);

    IActionMap put(String key, IAction value);

    IAction get(String key);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);
}
