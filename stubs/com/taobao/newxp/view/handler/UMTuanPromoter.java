/*
 * Stand-in for the outside "newxp" ad SDK, which is not part of this build: only the members the
 * app's ad row click (UMTuanHolder$1) calls.
 */
package com.taobao.newxp.view.handler;

public class UMTuanPromoter {

    public Object promoter;
}
