package panel;

import com.fenrovel.common.data.simple.local.CashSlideData;

/**
 * The cash slides pushed by the server.
 */
final class CashSlideConfig extends ContentConfig {

    CashSlideConfig() {
        super("cash_slide", CashSlideData.class);
    }
}
