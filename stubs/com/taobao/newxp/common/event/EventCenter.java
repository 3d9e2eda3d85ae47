/*
 * Stand-in for the outside "newxp" ad SDK, which is not part of this build: only the members the
 * app's ad row click (UMTuanHolder$1) calls. The stand-in keeps, in order, the events posted and the
 * exchanges ExchangeController ran, so that their order can be seen.
 */
package com.taobao.newxp.common.event;

import com.taobao.newxp.common.event.model.PromoterEvent;

import java.util.ArrayList;
import java.util.List;

public class EventCenter {

    private static EventCenter instance;

    /**
     * "post <promoter>" for each event posted, "execute <promoter> at <position>/<callback's position>"
     * for each exchange run.
     */
    public final List<String> history = new ArrayList<String>();

    public static synchronized EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    public void post(PromoterEvent event) {
        history.add("post " + event.promoter);
    }
}
