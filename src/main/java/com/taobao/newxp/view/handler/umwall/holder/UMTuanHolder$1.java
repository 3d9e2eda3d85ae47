/*
 * Handles a click on one promoter entry: it announces the promoter through the shared EventCenter,
 * then starts an exchange for it through ExchangeController.
 */
package com.taobao.newxp.view.handler.umwall.holder;

import android.view.View;

import com.taobao.newxp.common.event.EventCenter;
import com.taobao.newxp.common.event.model.PromoterEvent;
import com.taobao.newxp.controller.ExchangeCallback;
import com.taobao.newxp.controller.ExchangeController;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.handler.UMTuanPromoter;

class UMTuanHolder$1
  implements View.OnClickListener
{
  /**
   * These four values are fixed at construction, so each click reuses the promoter, list position
   * and service captured when the listener was built.
   */
  final UMTuanHolder holder;
  final UMTuanPromoter promoter;
  final int position;
  final ExchangeDataService service;

  UMTuanHolder$1(UMTuanHolder holder, UMTuanPromoter promoter, int position, ExchangeDataService service)
  {
    this.holder = holder;
    this.promoter = promoter;
    this.position = position;
    this.service = service;
  }

  public void onClick(View view)
  {
    // The event is posted before the exchange runs, so listeners see the click even if the
    // exchange call then fails.
    EventCenter.getInstance().post(new PromoterEvent(this.promoter.promoter));
    ExchangeController.execute(new ExchangeCallback(this.promoter, this.position), this.holder.context, this.service, true, this.position);
  }
}
