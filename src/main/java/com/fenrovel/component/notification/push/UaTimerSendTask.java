/*
 * Timed network task that loads every stored usage event and sends them all in one request. When
 * the send returns a result, it deletes the stored events up to the id of the last one sent.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.UaRequest;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.List;

import panel.UaEventDao;

/**
 * Timed sending of the usage events kept on the device; the events the server took are dropped.
 */
public class UaTimerSendTask extends AbstractTimingNetworkTask {

    @Override
    public EnumUtil.TaskName getTaskName() {
        return EnumUtil.TaskName.ua_time_send;
    }

    @Override
    public void run(Context context) {
        UaEventDao events = ProviderRegistry.getDatabaseModule().getUaEventDao();
        List<DataMap> kept = events.loadAll();
        // When nothing is stored, no request is made.
        if (kept.isEmpty()) {
            return;
        }
        UaRequest request = new UaRequest();
        request.getEvents().addAll(kept);
        if (ProviderRegistry.getProtocolProvider().sendSync(request, null) != null) {
            // The id of the last loaded event bounds the deletion. When the send returns null
            // nothing is deleted, and the same events go out on the next run.
            events.deleteUpTo(kept.get(kept.size() - 1).getString("id"));
        }
    }
}
