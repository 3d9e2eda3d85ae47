package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Sends the usage events kept on the device.
 */
public class UaRequest extends AbstractSimpleProtocol {

    public List<DataMap> getEvents() {
        return getChildren("event", DataMap.class);
    }
}
