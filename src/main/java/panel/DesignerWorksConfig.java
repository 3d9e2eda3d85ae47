package panel;

import com.fenrovel.common.data.simple.local.NotificationData;

/**
 * New designer works raise notifications, which the designer works sync keeps.
 */
final class DesignerWorksConfig extends ContentConfig {

    DesignerWorksConfig() {
        super("designer_works", NotificationData.class);
    }
}
