package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A session request: sent as a DataMap, answered to its callback.
 */
public interface IServiceParameters {

    DataMap getRequest();

    IProtocolCallBack getCallback();
}
