package com.fenrovel.planting.utils;

import com.fenrovel.common.data.simple.local.ResourceItem;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * The params the main swf draws a resource from.
 */
public final class ResourceActionBuilder {

    private ResourceActionBuilder() {
    }

    /**
     * Each of the item's text values under its key.
     */
    public static IActionMap build(ResourceItem item) {
        IActionMap params = ActionCreator.createActionMap();
        for (String key : item.keySet()) {
            if (item.getString(key) != null) {
                params.put(key, ActionCreator.createStringAction(item.getString(key)));
            }
        }
        return params;
    }
}
