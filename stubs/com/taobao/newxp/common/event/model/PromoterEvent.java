/*
 * Stand-in for the outside "newxp" ad SDK, which is not part of this build: only the members the
 * app's ad row click (UMTuanHolder$1) calls.
 */
package com.taobao.newxp.common.event.model;

public class PromoterEvent {

    public final Object promoter;

    public PromoterEvent(Object promoter) {
        this.promoter = promoter;
    }
}
