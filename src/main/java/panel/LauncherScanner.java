package panel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the launchers on the device: the packages whose activities take the home key.
 */
public final class LauncherScanner {

    /**
     * Told the home intent the launchers take, the other apps' launcher packages and the app's own
     * ones.
     */
    public interface Callback {
        void onReceive(Intent intent, List<String> thirdPackages, List<String> pluginPackages);
    }

    private LauncherScanner() {
    }

    /**
     * The system's chooser ("android") counts as no launcher.
     */
    public static void scan(Context context, Callback callback) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<String> thirdPackages = new ArrayList<String>();
        List<String> pluginPackages = new ArrayList<String>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            String packageName = info.activityInfo.packageName;
            List<String> packages = packageName.equals(context.getPackageName()) ? pluginPackages : thirdPackages;
            if (!"android".equals(packageName) && !packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        callback.onReceive(home, thirdPackages, pluginPackages);
    }
}
