/*
 * Timed network task that requests the plugin list and saves each plugin in the content table,
 * formatted by DataFormatRegistry, under the type "plugin" and keyed by its "name" value.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.PluginUpdateRequest;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.planting.utils.EnumUtil;

import panel.DataFormatRegistry;

/**
 * Timed fetch of the plugins the server offers; each is kept, by name, as content of type
 * "plugin".
 */
public class PluginUpdateTask extends AbstractTimingNetworkTask {

    @Override
    public EnumUtil.TaskName getTaskName() {
        return EnumUtil.TaskName.plugin_update;
    }

    @Override
    public void run(Context context) {
        PluginUpdateRequest request = new PluginUpdateRequest();
        // When sendSync returns null nothing is saved, and the plugins already stored stay as they
        // were.
        if (ProviderRegistry.getProtocolProvider().sendSync(request, null) == null) {
            return;
        }
        // One formatter serves every plugin in this run.
        DataFormatRegistry formatter = new DataFormatRegistry();
        for (DataMap plugin : request.getPlugins()) {
            ProviderRegistry.getDatabaseModule().getContentDao().save("plugin", plugin.getString("name"), formatter.format(plugin));
        }
    }
}
