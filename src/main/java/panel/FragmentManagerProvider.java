/*
 * Keeps the activity and container id given at attach and works that activity's support
 * FragmentManager. It reports the page in the container, creates or reuses pages by tag, replaces
 * the container's page, pops the back stack and forwards activity results to the current page.
 * Each step first looks up the manager through getManager. Until attachActivityWithId is called,
 * and after a detach of the same activity, showing, finding and popping do nothing or return null
 * or false.
 */
package panel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenrovel.component.provider.ActivityResultProvider;
import com.fenrovel.component.provider.FragmentProvider;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

/**
 * The module provider registered as the fragment module: the pages of the attached activity's
 * container, and the activity results, which go to the current page.
 */
public class FragmentManagerProvider extends AbstractModuleProvider implements FragmentProvider, ActivityResultProvider {

    /**
     * Logcat logger tagged with this class's simple name; it reports a show that has no activity.
     */
    private final Logger log = LoggerFactory.getLogger(FragmentManagerProvider.class);
    private SelrorixRootActivity activity;
    private int containerId;

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.fragment;
    }

    @Override
    public void attachActivityWithId(SelrorixRootActivity rootActivity, int fragmentId) {
        activity = rootActivity;
        containerId = fragmentId;
    }

    @Override
    public void detach(SelrorixRootActivity rootActivity) {
        // Only the attached activity clears the field, so a late detach from an older activity
        // does not drop a newer one.
        if (activity == rootActivity) {
            activity = null;
        }
    }

    /**
     * Null while no activity is attached; every caller checks for this before using the manager.
     */
    private FragmentManager getManager() {
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    @Override
    public SelrorixFragment getCurrentFragment() {
        // Reports null both for an empty container and for a fragment that is not a
        // SelrorixFragment.
        Fragment page = getManager() == null ? null : getManager().findFragmentById(containerId);
        return page instanceof SelrorixFragment ? (SelrorixFragment) page : null;
    }

    @Override
    public SelrorixFragment createFragment(String key, String className, boolean show) {
        // A page already added under the key is reused instead of created twice; without a manager
        // a new one is always instantiated.
        Fragment page = getManager() == null ? null : getManager().findFragmentByTag(key);
        if (page == null) {
            page = Fragment.instantiate(getContext(), className);
        }
        if (show) {
            // className must name a SelrorixFragment subclass, since the page is cast to it here
            // and on return.
            showFragment((SelrorixFragment) page, key, true);
        }
        return (SelrorixFragment) page;
    }

    /**
     * Without an attached activity the page is not shown. The page goes on the back stack only
     * when it covers another.
     */
    @Override
    public void showFragment(SelrorixFragment page, String key, boolean stacked) {
        FragmentManager manager = getManager();
        if (manager == null) {
            log.warn("no activity shows {}", key);
            return;
        }
        // Flushes earlier commits so the container check below sees the page that is actually in
        // place.
        manager.executePendingTransactions();
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, page, key);
        // The first page put into an empty container is not stacked, so popping never goes back to
        // an empty container.
        if (stacked && manager.findFragmentById(containerId) != null) {
            transaction.addToBackStack(key);
        }
        transaction.commit();
        // Runs this replace at once, so getCurrentFragment returns the new page as soon as this
        // method returns.
        manager.executePendingTransactions();
    }

    @Override
    public boolean popFragment() {
        FragmentManager manager = getManager();
        // Returns false without popping when no activity is attached or the back stack is empty.
        return manager != null && manager.getBackStackEntryCount() > 0 && manager.popBackStackImmediate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the page in the container; they are dropped when there is none.
        SelrorixFragment page = getCurrentFragment();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
