package panel;

import android.content.pm.PackageManager;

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

    /**
     * The installed app's version code, which the state files carry; -1 when it can't be read.
     */
    public int getStatusCode() {
        try {
            return (int) getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
