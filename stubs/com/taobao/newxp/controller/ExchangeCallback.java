/*
 * Stand-in for the outside "newxp" ad SDK, which is not part of this build: only the members the
 * app's ad row click (UMTuanHolder$1) calls.
 */
package com.taobao.newxp.controller;

import com.taobao.newxp.view.handler.UMTuanPromoter;

public class ExchangeCallback {

    final UMTuanPromoter promoter;
    final int position;

    public ExchangeCallback(UMTuanPromoter promoter, int position) {
        this.promoter = promoter;
        this.position = position;
    }
}
