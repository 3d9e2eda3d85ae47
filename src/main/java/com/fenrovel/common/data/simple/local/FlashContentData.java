package com.fenrovel.common.data.simple.local;

import java.util.List;

/**
 * Flash content pushed by the server: its resources.
 */
public class FlashContentData extends AbstractContentData {

    public List<ResourceItem> getItems() {
        return getChildren("resource", ResourceItem.class);
    }
}
