/*
 * Checks, through the shared EventCenter's recorded history, that clicking an ad row posts the
 * promoter's event before the exchange service runs for it.
 */
package com.taobao.newxp.view.handler.umwall.holder;

import static org.junit.Assert.assertEquals;

import com.taobao.newxp.common.event.EventCenter;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.handler.UMTuanPromoter;

import org.junit.Test;

import java.util.Arrays;

public class UMTuanHolderTest {

    @Test
    public void anAdRowClickPostsItsEventBeforeTheExchangeRuns() {
        UMTuanPromoter promoter = new UMTuanPromoter();
        promoter.promoter = "ad-7";
        // The history sits on the shared singleton, so entries left by earlier tests are cleared
        // first.
        EventCenter.getInstance().history.clear();
        new UMTuanHolder$1(new UMTuanHolder(), promoter, 3, new ExchangeDataService()).onClick(null);
        assertEquals(Arrays.asList("post ad-7", "execute ad-7 at 3/3"), EventCenter.getInstance().history);
    }
}
