/*
 * Hosts the main screen. It attaches the fragment provider and runs the initializers; unless the
 * launching intent is a lock-screen request, it also builds a sliding category menu and adds the
 * home and category fragments. handleLockIntent and handleNotificationIntent map intent actions
 * and categories to PageNavigator pages. onCreate runs them for the first intent, and onResume
 * runs them for intents that arrive later through onNewIntent. The ISlideMenu built in onCreate
 * lives in CategoryMenuHolder until onDestroy and drives the menu's touch mode and its open/close
 * reports to CategoryFragment. Back presses close the menu first, then go to PageNavigator, then
 * to the platform.
 */
package com.selrorix.homepage;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenrovel.common.data.simple.local.WallpaperTagData;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.perference.FirstGuidePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BackgroundInitializer;
import com.fenrovel.planting.utils.HomeInitializer;
import com.fenrovel.planting.utils.ResourceCleaner;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.homepage.fragment.CategoryFragment;
import com.selrorix.homepage.fragment.CategoryMenuHolder;
import com.selrorix.homepage.fragment.DownloadCenterFragment;
import com.selrorix.homepage.fragment.HomePageFragment;
import com.selrorix.homepage.fragment.PersonalPageFragment;
import com.selrorix.homepage.fragment.SecondLevelCategoryFragment;
import com.selrorix.homepage.fragment.WallpaperListFragment;
import com.selrorix.homepage.impl.ISlideMenu;
import com.selrorix.homepage.view.slidingmenu.OnClosedListener;
import com.selrorix.homepage.view.slidingmenu.OnOpenedListener;
import com.selrorix.homepage.view.slidingmenu.SlidingMenu;

import java.lang.reflect.Field;

import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

public class HomePageActivity extends SelrorixRootActivity {

    Logger log = LoggerFactory.getLogger(HomePageActivity.class);

    /**
     * Stays null when onCreate stops early for a lock request, which is why onBackPressed checks
     * for null before use.
     */
    SlidingMenu slidingMenu = null;

    /**
     * Set only on the full onCreate path and cleared in onDestroy after CategoryFragment.release;
     * the menu-open listener reports to CategoryFragment only while it is set.
     */
    CategoryFragment categoryFragment;

    @SuppressLint("NewApi")
    @SuppressWarnings("javadoc")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden only when the mx product flag is on and the API level provides
        // getActionBar.
        if (Product.mx.isEnable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        PageNavigator.getInstance();
        // The provider is attached to R.id.fragment_container before setContentView; the home
        // fragment later fills the same container.
        ProviderRegistry.getFragmentProvider().attachActivityWithId(this, R.id.fragment_container);
        setContentView(R.layout.layout_home);

        // BackgroundInitializer is deferred through DelayedTaskRunner, while HomeInitializer.init
        // runs at once, before any intent is read.
        DelayedTaskRunner.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                BackgroundInitializer.initialize();
            }
        });
        HomeInitializer.init();
        Intent intent = getIntent();
        // handleLockIntent returns false after it has opened a page for a lock request, and setup
        // then stops here: no sliding menu, no fragments and no notification handling. An empty
        // action or an intent with no lock match returns true, and setup continues.
        boolean handled = handleLockIntent(intent);
        if (!handled) {
            return;
        }
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(1);
        slidingMenu.setBackgroundColor(Color.WHITE);
        // Touch mode above starts at 1; the ISlideMenu below switches it between 1 and 2.
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setBehindWidthRes(R.dimen.slide_menu_width);
        slidingMenu.setBehindScrollScale(0);
        slidingMenu.attachToActivity(this, 1);
        slidingMenu.setMenu(R.layout.layout_slidemenu);
        slidingMenu.setOnOpenedListener(new OnOpenedListener() {

            @Override
            public final void onOpened() {
                // Logs the tag-list show event, then tells the HomePageFragment that the provider
                // returns for the "HomePageFragment" key that the menu opened.
                UaTracker.log(UaEvent.tags_list_show, null);
                ((HomePageFragment)ProviderRegistry.getFragmentProvider().createFragment("HomePageFragment",
                        HomePageFragment.class.getName(), false)).onCategoryMenuOpened();
                if (categoryFragment != null) {
                    CategoryFragment.onMenuOpened();
                }
            }
        });
        ISlideMenu iSlideMenu = new ISlideMenu() {

            // A single close listener per ISlideMenu, reused each time categoryMenuForbidShow
            // closes an open menu.
            private OnClosedListener closeListener = new CategoryCloseListener(HomePageActivity.this);

            @Override
            public final void categoryMenuCanShow() {
                log.info("[categoryMenuCanShow]");
                SelrorixFragment baseFragment = PageNavigator.getInstance().getCurrentFragment();
                // Only these pages, or no current page at all, re-enable the menu; for any other
                // current fragment the call changes nothing.
                if (baseFragment == null || baseFragment instanceof HomePageFragment || baseFragment instanceof WallpaperListFragment
                        || baseFragment instanceof SecondLevelCategoryFragment) {
                    log.info("[categoryMenuCanShow] canShow");
                    slidingMenu.setTouchModeAbove(1);
                    // Clearing the close listener keeps a later close from being reported through
                    // CategoryCloseListener.
                    slidingMenu.setOnClosedListener(null);
                    CategoryFragment.onMenuEnabled();
                }
            }

            @Override
            public final void categoryMenuForbidShow(boolean closeMenu) {
                log.info("[categoryMenuForbidShow]");
                if (closeMenu) {
                    // An open menu is closed and its close reported once done; a closed one is
                    // reported to CategoryFragment straight away.
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.setOnClosedListener(closeListener);
                        slidingMenu.showContent();
                    } else {
                        CategoryFragment.onMenuClosed();
                    }
                }
                // Runs whether or not closeMenu is set, so with closeMenu false the menu keeps its
                // state but still gets touch mode 2.
                slidingMenu.setTouchModeAbove(2);
            }

            @Override
            public final void showCategoryList() {
                log.info("[showCategoryList]");
                slidingMenu.showMenu();
            }

            @Override
            public final boolean isShowing() {
                log.info("[isShowing] isShowig:{}", slidingMenu.isMenuShowing());
                return slidingMenu.isMenuShowing();
            }

            @Override
            public final void hideCategoryList() {
                log.info("[hideshowCategoryList]");
                slidingMenu.showContent();
            }
        };
        HomePageFragment homeFragment = new HomePageFragment();
        // The holder gets the menu callbacks before the fragments are committed, and it is then
        // marked inactive.
        CategoryMenuHolder.getInstance().setSlideMenu(iSlideMenu);
        categoryFragment = new CategoryFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The home fragment is added under the tag "HomePageFragment". Both containers are
        // replaced in one transaction, which stays off the back stack: Back at home leaves.
        fragmentTransaction.replace(R.id.fragment_container, homeFragment, "HomePageFragment");
        fragmentTransaction.replace(R.id.category_fragment_container, categoryFragment);
        fragmentTransaction.commit();
        CategoryMenuHolder.getInstance().setActive(false);
        handleNotificationIntent(intent);
    }

    /**
     * Returns false only for ACTION_MAIN without any of the five known categories. The external
     * lock action returns the jump-download result, and an empty or other action returns true.
     * Both callers ignore the result.
     */
    private boolean handleNotificationIntent(Intent intent) {
        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return true;
        }
        if (Intent.ACTION_MAIN.equals(action)) {
            // When an intent carries several of these categories, only the first one in this order
            // is handled.
            if (intent.hasCategory("com.selrorix.intent.category.DOWNLOAD_WALLPAPER_FROM_NOTIFICATION")) {
                handleNotificationEventForDownload(intent);

            } else if (intent.hasCategory("com.selrorix.intent.category.SHOW_CLASSIFY_WALLPAPER")) {
                handleNotificationEventForClassify(intent);
            } else if (intent.hasCategory("com.selrorix.intent.category.JUMP_TO_HOMEKEY_GUIDE_FRAGMENT")) {
                PageNavigator.getInstance().openHomeKeyGuide();
            } else if (intent.hasCategory("com.selrorix.intent.category.CASHSLIDE_FROM_NOTIFICATION")) {
                handleNotificationEventForCashslide(intent);
            } else if (intent.hasCategory("com.selrorix.intent.category.SHOW_SIMPLE_WALLPAPER")) {
                handleNotificationEventForShowSimpleWallpaper(intent);
            } else {
                return false;
            }
        } else if ("android.intent.action.lock.external".equals(action)) {
            return handleNotificationEventForJumpDownload(intent);

        }
        return true;
    }

    @SuppressWarnings("static-access")
    private boolean handleNotificationEventForJumpDownload(Intent intent) {
        // The "SettingFragment" key (the lock screen panel's settings button) opens settings and
        // the "DownloadCenterFragment" key the downloads. Any other key returns false before
        // external launch is marked.
        String fragmentKey = intent.getStringExtra("uikey");
        if ("SettingFragment".equals(fragmentKey)) {
            ProviderRegistry.getStatusProvider().setExternalLaunch(true);
            PageNavigator.getInstance().openSetting(new Bundle(), false);
            return true;
        }
        if (!"DownloadCenterFragment".equals(fragmentKey)) {
            return false;
        }
        ProviderRegistry.getStatusProvider().setExternalLaunch(true);
        // The APP category opens the download center; any other category opens the personal page.
        // Either page is opened only if it is not already the current fragment, so a repeat
        // request leaves the current page as it is.
        if (intent.hasCategory("com.selrorix.intent.category.APP")) {
            log.debug("[handleNotificationEventForJumpDownload] [category app]");
            if (!(PageNavigator.getInstance().getCurrentFragment() instanceof DownloadCenterFragment)) {
                PageNavigator.getInstance().openDownloadCenter();
            }
        } else {
            log.debug("[handleNotificationEventForJumpDownload] [category default]");
            if (!(PageNavigator.getInstance().getCurrentFragment() instanceof PersonalPageFragment)) {
                PageNavigator.getInstance().openPersonalPage();
            }
        }
        return true;
    }

    private boolean handleNotificationEventForShowSimpleWallpaper(Intent intent) {
        Bundle bundle = new Bundle();
        String paperId = intent.getStringExtra("paper_id");
        // The paper_id extra is stored under paperId, with type fixed to simple.
        bundle.putString("paperId", paperId);
        bundle.putString("type", "simple");
        PageNavigator.getInstance().openWallpaper(bundle);
        return true;
    }

    private boolean handleNotificationEventForCashslide(Intent intent) {
        ProviderRegistry.getStatusProvider().setExternalLaunch(true);
        PageNavigator.getInstance().openCashslide();
        return true;
    }

    private boolean handleNotificationEventForClassify(Intent intent) {
        log.info("handleNotificationEventForClassify intent:{}", intent);
        String tagID = intent.getStringExtra("show_classify_tag_id");
        // The tag extra is looked up in the tag table; an unknown or absent ID only logs and still
        // returns true.
        WallpaperTagData tagData = ProviderRegistry.getDatabaseModule().getTagTable().queryTagById(tagID);
        if (tagData != null) {
            CategoryFragment.showTag(tagData);
        } else {
            log.info("handleNotificationEventForClassify tagData is null,tagID:{}", tagID);
        }
        return true;
    }

    @SuppressWarnings("static-access")
    private boolean handleNotificationEventForDownload(Intent intent) {
        log.info("handleNotificationEventForDownload intent:{}", intent.toString());
        String downLoadPaperId = intent.getStringExtra("download_paper_id");
        log.debug("[FenrovelActivity] downloadPaperId:{}", downLoadPaperId);
        Bundle bundle = new Bundle();
        // Same bundle shape as the simple-wallpaper path, but built from download_paper_id and
        // opened as a wallpaper preview.
        bundle.putString("type", "simple");
        bundle.putString("paperId", downLoadPaperId);
        PageNavigator.getInstance().openWallpaperPreview(bundle, false);
        return true;
    }

    @SuppressWarnings("static-access")
    private boolean handleLockIntent(Intent intent) {
        if (StringUtils.isEmpty(intent.getAction())) {
            return true;
        }
        if (intent.getAction().equals("action.com.fenrovel.ui.activity.preview.OPEN")) {
            ProviderRegistry.getStatusProvider().setExternalLaunch(true);
            log.info("commendForLock intent:{}", intent.toString());
            String commendPaperId = intent.getStringExtra("lock_paper_id");
            log.debug("[FenrovelActivity] lockPaperId:{}", commendPaperId);
            Bundle bundle = new Bundle();
            bundle.putString("type", "simple");
            bundle.putString("target", "comment");
            bundle.putString("paperId", commendPaperId);
            PageNavigator.getInstance().openWallpaperPreview(bundle, false);
        } else if (intent.getAction().equals("action.com.fenrovel.ui.activity.setting.OPEN")) {
            ProviderRegistry.getStatusProvider().setExternalLaunch(true);
            log.info("settingForLock");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLeaveSelrorixFlag", true);
            PageNavigator.getInstance().openSetting(bundle, false);
        } else if (intent.hasCategory("com.selrorix.intent.category.SHOW_PRIVATE_MESSAGE")) {
            ProviderRegistry.getStatusProvider().setExternalLaunch(true);
            Bundle bundle = new Bundle();
            PageNavigator.getInstance().openPrivateMessage(bundle);
        } else if (intent.hasCategory("com.selrorix.intent.category.SHOW_COMMENT")) {
            ProviderRegistry.getStatusProvider().setExternalLaunch(true);
            Bundle bundle = new Bundle();
            PageNavigator.getInstance().openComment(bundle);
        } else {
            return true;
        }
        return false;

    }

    /**
     * Set in onNewIntent and consumed by the next onResume, so a new intent is handled once the
     * activity resumes.
     */
    private boolean newIntentReceived = false;

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes the new intent the one that getIntent returns in onResume.
        setIntent(intent);
        newIntentReceived = true;
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        if (newIntentReceived) {
            newIntentReceived = false;
            Intent intent = getIntent();
            // Unlike onCreate, both handlers run here, and the lock result does not stop the
            // notification handling.
            handleLockIntent(intent);
            handleNotificationIntent(intent);
        } else if (FirstGuidePreferences.getInstance().isFirstShow(FirstGuidePreferences.ScreenName.firstGuideFragment)
                && Function.selrorix_homekey.isEnable()) {
            try {
                // The guide is marked shown before it is posted, so later resumes no longer see it
                // as a first show; any exception here is only logged.
                FirstGuidePreferences.getInstance().setShown(FirstGuidePreferences.ScreenName.firstGuideFragment);
                DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageNavigator.getInstance().openFirstGuide();
                    }
                }, 0);
            } catch (Exception e) {
                log.error(e.toString());
            }
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        log.debug("[onBackPressed]");
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            boolean handled = PageNavigator.getInstance().handleBackPressed();
            if (!handled) {
                log.debug("[super.onBackPressed]");
                FragmentManager fm = getSupportFragmentManager();
                try {
                    // Clears the support FragmentManager's mStateSaved flag by reflection before
                    // super.onBackPressed pops the back stack or finishes. Each reflection failure
                    // is only logged, and the back press still goes through.
                    Field mStateSavedField = fm.getClass().getDeclaredField("mStateSaved");
                    mStateSavedField.setAccessible(true);
                    mStateSavedField.set(fm, false);
                } catch (NoSuchFieldException e) {
                    log.error(e.toString());
                } catch (IllegalAccessException e) {
                    log.error(e.toString());
                } catch (IllegalArgumentException e) {
                    log.error(e.toString());
                }
                super.onBackPressed();
            }
        }
    }

    @SuppressWarnings("javadoc")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the shared activity result provider after the platform
        // handling.
        ProviderRegistry.getActivityResultProvider().onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("javadoc")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The provider is detached and the holder's menu cleared so that neither keeps this
        // activity; CategoryFragment.release is static and runs only if onCreate created the
        // fragment.
        ProviderRegistry.getFragmentProvider().detach(this);
        CategoryMenuHolder.getInstance().setSlideMenu(null);
        if (categoryFragment != null) {
            CategoryFragment.release();
            categoryFragment = null;
        }
        ResourceCleaner.getInstance().clean();
    }
}
