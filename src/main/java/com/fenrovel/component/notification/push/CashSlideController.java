/*
 * Lazily created singleton push controller for cash slide content; every push behaviour comes from
 * AbstractPushController.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.abs.AbstractPushController;

/**
 * Controller of the cash slide content (see CashSlideSync).
 */
public final class CashSlideController extends AbstractPushController {

    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static CashSlideController instance;

    private CashSlideController() {
    }

    public static CashSlideController getInstance() {
        if (instance == null) {
            instance = new CashSlideController();
        }
        return instance;
    }
}
