package com.fenrovel.common.data.simple.parent;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A request to the server. The server's answer is read into the request itself, so a sync hands
 * its callback the request with the answer's fields.
 */
public abstract class AbstractSimpleProtocol extends DataMap {

    /**
     * Takes the answer's values, keeping the request's own where the answer has none.
     */
    public void readAnswer(DataMap answer) {
        for (String key : answer.keySet()) {
            put(key, answer.get(key));
        }
    }
}
