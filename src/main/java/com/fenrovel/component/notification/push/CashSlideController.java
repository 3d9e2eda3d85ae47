package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.abs.AbstractPushController;

/**
 * Controller of the cash slide content, which comes from an outside service (see CashSlideSync).
 */
public final class CashSlideController extends AbstractPushController {

    private static final CashSlideController INSTANCE = new CashSlideController();

    private CashSlideController() {
    }

    public static CashSlideController getInstance() {
        return INSTANCE;
    }
}
