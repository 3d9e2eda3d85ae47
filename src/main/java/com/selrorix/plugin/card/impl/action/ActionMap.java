/*
 * Holds an event name, an action name and keyed IAction values. The typed getters unwrap a key's
 * value and fall back to the caller's default when the key is absent, maps to null, or holds
 * another type.
 */
package com.selrorix.plugin.card.impl.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event and action with their values by key; its value is that map.
 */
public class ActionMap implements IActionMap {

    private String event;
    private String action;
    /**
     * LinkedHashMap keeps keys in the order they were first put, so getValue hands out an ordered
     * map; putting an existing key replaces its value without moving it.
     */
    private final Map<String, IAction> values = new LinkedHashMap<String, IAction>();

    public ActionMap(String action) {
        this.action = action;
    }

    @Override
    public String getEvent() {
        return event;
    }

    @Override
    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public IActionMap put(String key, IAction value) {
        values.put(key, value);
        return this;
    }

    @Override
    public IAction get(String key) {
        return values.get(key);
    }

    @Override
    public Object getValue() {
        return values;
    }

    /**
     * Null both for a missing key and for an action whose value is null, so callers cannot tell
     * the two apart.
     */
    private Object value(String key) {
        IAction value = values.get(key);
        return value == null ? null : value.getValue();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Object value = value(key);
        // Any Number is narrowed: a stored Long 5000000000 comes back as 705032704 through
        // intValue, and a Double 2.9 as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = value(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        Object value = value(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }
}
