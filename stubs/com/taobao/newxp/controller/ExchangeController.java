/*
 * Stand-in for the outside "newxp" ad SDK, which is not part of this build: only the members the
 * app's ad row click (UMTuanHolder$1) calls. The stand-in runs no exchange: it notes it in EventCenter's
 * history.
 */
package com.taobao.newxp.controller;

import android.content.Context;

import com.taobao.newxp.common.event.EventCenter;

public class ExchangeController {

    public static void execute(ExchangeCallback callback, Context context, ExchangeDataService service, boolean show, int position) {
        EventCenter.getInstance().history.add("execute " + callback.promoter.promoter + " at " + position + "/" + callback.position);
    }
}
