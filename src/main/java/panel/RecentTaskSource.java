/*
 * Builds the apps page's entries: first the panel store's entries as AppListBuilder shapes them,
 * then one entry for each installed app among the recent tasks. Packages are deduplicated through
 * a set seeded with this app's own package, and a recent task whose package can't be found is
 * logged and dropped.
 */
package panel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenrovel.component.provider.ProviderRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps page's source: the panel's entries from its store (a folder for an entry with
 * children), then the installed apps of the recent tasks, each once, this app left out.
 */
public class RecentTaskSource extends PanelItem {

    /**
     * Caps how many recent tasks are asked for. Duplicates and this app are removed afterwards, so
     * fewer entries may be added.
     */
    private static final int MAX_TASKS = 8;
    private final Logger log = LoggerFactory.getLogger(RecentTaskSource.class);
    private PanelStateListener panelStateListener;

    public RecentTaskSource(Context context) {
        super(context);
    }

    public void setPanelStateListener(PanelStateListener panelStateListener) {
        this.panelStateListener = panelStateListener;
    }

    public List<PanelItem> getItems() {
        Context context = getContext();
        List<PanelItem> items = AppListBuilder.getInstance().build(
                ProviderRegistry.getPanelProvider().getPanelDataStore().getAll(context), true);
        PackageManager packageManager = context.getPackageManager();
        // Seeding the set with this app's package makes its own tasks fail the add below, so they
        // are skipped.
        Set<String> seen = new HashSet<String>();
        seen.add(context.getPackageName());
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RecentTaskInfo task : activityManager.getRecentTasks(MAX_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE)) {
            ComponentName component = task.baseIntent.getComponent();
            // Set.add returns false for a package already seen, so each app is added once, from
            // its first task. Tasks with no component are skipped as well.
            if (component == null || !seen.add(component.getPackageName())) {
                continue;
            }
            try {
                // Throws NameNotFoundException for a package that is not installed; that task is
                // then skipped and the loop goes on.
                ApplicationInfo info = packageManager.getApplicationInfo(component.getPackageName(), 0);
                InstalledAppPanelItem item = new InstalledAppPanelItem(context);
                item.setAppInfo(info);
                item.updateData(info.packageName, info.packageName);
                item.setTitle(String.valueOf(info.loadLabel(packageManager)));
                items.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                log.debug("recent task of a package not installed: {}", component.getPackageName());
            }
        }
        // Store entries come first, then the recent apps in the order the tasks were returned.
        return items;
    }
}
