package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * Content that a sync keeps: an item with an id. The server marks an item it has withdrawn as deleted ("1").
 */
public abstract class AbstractContentData extends DataMap {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getDeleted() {
        return getString("deleted");
    }
}
