package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the plugins and their versions.
 */
public class PluginUpdateRequest extends AbstractSimpleProtocol {

    public List<DataMap> getPlugins() {
        return getChildren("plugin", DataMap.class);
    }
}
