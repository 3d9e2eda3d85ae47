package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.DataMap;

/**
 * Receives the answer to a request: its data, or the error that stopped it.
 */
public interface IProtocolCallBack {

    void handleError(ProtocolErrorPackage error);

    void handleSimpleData(DataMap data);
}
