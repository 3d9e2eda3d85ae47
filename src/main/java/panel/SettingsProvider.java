package panel;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

import java.util.Locale;

/**
 * The settings module: the device's settings that the app reads.
 */
public class SettingsProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.settings;
    }

    /**
     * The device's language and country, as "en_US".
     */
    public String getLanguage() {
        return Locale.getDefault().toString();
    }
}
