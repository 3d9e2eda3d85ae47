/*
 * Builds one request DataMap when constructed, named after the element and holding "namespace" and
 * "action". addParameter writes into that same map, and getRequest returns the field itself, so
 * parameters added later also reach a map that was already handed out.
 */
package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A request of a session element (such as "note"): its namespace, action and parameters.
 */
public class SessionParameters implements IServiceParameters {

    private final DataMap request = new DataMap();
    private IProtocolCallBack callback;

    public SessionParameters(String element, String namespace, String action) {
        request.setElementName(element);
        request.put("namespace", namespace).put("action", action);
    }

    public void addParameter(String name, String value) {
        request.put(name, value);
    }

    public void setCallback(IProtocolCallBack callback) {
        this.callback = callback;
    }

    @Override
    public DataMap getRequest() {
        return request;
    }

    @Override
    public IProtocolCallBack getCallback() {
        // Null until setCallback has been called.
        return callback;
    }
}
