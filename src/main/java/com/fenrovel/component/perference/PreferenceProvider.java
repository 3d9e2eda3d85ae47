package com.fenrovel.component.perference;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

/**
 * The module provider registered as the preference module.
 */
public class PreferenceProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.preference;
    }

    /**
     * Remembers that the user has tapped a share.
     */
    public void setShareClicked(boolean clicked) {
        PreferenceManager.getInstance().putBoolean("share_clicked", clicked);
    }
}
