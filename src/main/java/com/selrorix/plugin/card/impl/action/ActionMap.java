package com.selrorix.plugin.card.impl.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action name with its values by key.
 */
public class ActionMap implements IActionMap {

    private final String action;
    private final Map<String, IAction> values = new LinkedHashMap<String, IAction>();

    public ActionMap(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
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
}
