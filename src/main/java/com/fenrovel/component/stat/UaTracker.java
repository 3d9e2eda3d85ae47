package com.fenrovel.component.stat;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.component.provider.ProviderRegistry;

import panel.DataFormatRegistry;

/**
 * Keeps the usage events the app logs in the database until they are sent.
 */
public final class UaTracker {

    private static final class UaMap extends DataMap implements IUaMap {
        @Override
        public IUaMap append(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    private UaTracker() {
    }

    public static IUaMap creatUaMap() {
        return new UaMap();
    }

    /**
     * Keeps the event with its values (none when map is null) and the time it happened.
     */
    public static void log(UaEvent event, IUaMap map) {
        DataMap values = map == null ? new UaMap() : (DataMap) map;
        values.setElementName(event.name());
        ProviderRegistry.getDatabaseModule().getUaEventDao().add(event.name(), new DataFormatRegistry().format(values),
                System.currentTimeMillis());
    }
}
