/*
 * Drives HomePageActivity and HomeKeyWrapperActivity under Robolectric to check page navigation,
 * the sliding category menu and intent routing. start() builds the activity and route() delivers a
 * new intent to the running instance; both then run 300 ms of the main looper, so posted page
 * changes take effect. The current page comes from the PageNavigator singleton. Tags saved into
 * the tag table, before or after start, feed the category list. Usage events read from the
 * database confirm that opening the menu is logged.
 */
package com.selrorix.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.WallpaperTagData;
import com.fenrovel.component.perference.LauncherPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.fragment.CategoryMenuHolder;
import com.selrorix.homepage.fragment.DownloadCenterFragment;
import com.selrorix.homepage.fragment.HomePageFragment;
import com.selrorix.homepage.fragment.WallpaperDetailFragment;
import com.selrorix.homepage.fragment.WallpaperListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Kept so route() can reach the running instance.
     */
    private ActivityController<HomePageActivity> controller;

    private static void idle() {
        // Advances the main looper clock by 300 ms and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void tag(String id, String name) {
        WallpaperTagData tag = new WallpaperTagData();
        tag.setId(id);
        // The tag field is the lower-cased name, and pages opened from a tag carry that lower-case
        // form.
        tag.setTag(name.toLowerCase());
        tag.setName(name);
        tag.setShow("1");
        tag.setLevel("1");
        tag.setTypes("|wallpaper_live|");
        ProviderRegistry.getDatabaseModule().getTagTable().saveTags(Collections.singletonList(tag));
    }

    private HomePageActivity start(Intent intent) {
        controller = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Sends the intent to the running home page, as singleTask does. */
    private void route(Intent intent) {
        controller.newIntent(intent).pause().resume();
        idle();
    }

    private static SelrorixFragment page() {
        return PageNavigator.getInstance().getCurrentFragment();
    }

    private static String title() {
        return ((TextView) page().getView().findViewById(R.id.title_text)).getText().toString();
    }

    private static String events() {
        return ProviderRegistry.getDatabaseModule().getUaEventDao().loadAll().toString();
    }

    /** A sideways drag across the home page, from right to left. */
    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        // Four points move left from x=300 to x=40 at a fixed y of 300, 20 ms apart.
        float[] xs = {300, 200, 100, 40};
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last is UP, and those between are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xs[i], 300, 0));
        }
        idle();
    }

    @Test
    public void homePageAndItsSlidingMenu() {
        tag("1", "Sea");
        HomePageActivity home = start(new Intent());
        assertTrue(page() instanceof HomePageFragment);
        assertEquals("Selrorix Wallpaper", title());
        // Sky is saved after start, and the count of 2 below shows that the list includes it.
        tag("2", "Sky");

        // the category button opens the menu, which logs and tells both fragments
        page().getView().findViewById(R.id.title_right).performClick();
        idle();
        assertTrue(home.slidingMenu.isMenuShowing());
        assertTrue(events().contains("tags_list_show"));
        // The category fragment's first child is the tag list.
        ListView tags = (ListView) ((ViewGroup) home.categoryFragment.getView()).getChildAt(0);
        assertEquals(2, tags.getCount());
        assertTrue(CategoryMenuHolder.getInstance().isActive());
        home.onBackPressed();
        idle();
        assertFalse(home.slidingMenu.isMenuShowing());
        // Back closes the menu before popping any page.
        assertTrue(page() instanceof HomePageFragment);

        // a drag opens it; a tag opens its page, on which the menu may still be dragged open
        drag(home.slidingMenu);
        assertTrue(home.slidingMenu.isMenuShowing());
        // Position 1 is Sky, the second tag saved, so its page gets the tag "sky".
        tags.performItemClick(null, 1, 0);
        idle();
        assertFalse(home.slidingMenu.isMenuShowing());
        assertTrue(page() instanceof WallpaperListFragment);
        assertEquals("sky", page().getArguments().getString("tag"));
        drag(home.slidingMenu);
        assertTrue(home.slidingMenu.isMenuShowing());

        // a page that forbids the menu, opened while it shows: the menu closes and its close is reported
        PageNavigator.getInstance().openDownloadCenter();
        // Before the looper runs the holder is still active, so the close happens in posted work.
        assertTrue(CategoryMenuHolder.getInstance().isActive());
        idle();
        assertFalse(home.slidingMenu.isMenuShowing());
        assertFalse(CategoryMenuHolder.getInstance().isActive());
        // A tag click while the menu is closed on this page opens nothing.
        tags.performItemClick(null, 0, 0);
        assertTrue(page() instanceof DownloadCenterFragment);
        drag(home.slidingMenu);
        // On the download center, a drag does not open the menu.
        assertFalse(home.slidingMenu.isMenuShowing());

        // Back pops the pages, then leaves
        home.onBackPressed();
        assertTrue(page() instanceof WallpaperListFragment);
        home.onBackPressed();
        assertTrue(page() instanceof HomePageFragment);
        // Returning to the home page makes the holder active again.
        assertTrue(CategoryMenuHolder.getInstance().isActive());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // The last Back finishes the activity without popping the home page.
        assertTrue(page() instanceof HomePageFragment);
    }

    /** A page that keeps the activity results it gets. */
    public static class ResultPage extends SelrorixFragment {
        /**
         * Sums request codes, so one result with code 3 gives 3.
         */
        int results;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results += requestCode;
        }
    }

    @Test
    public void intentsOpenTheirPages() {
        tag("5", "Sea");
        start(new Intent(Intent.ACTION_MAIN).addCategory("com.selrorix.intent.category.SHOW_SIMPLE_WALLPAPER")
                .putExtra("paper_id", "7"));
        // The SHOW_SIMPLE_WALLPAPER category opens the detail page, passing paper_id as paperId
        // and type "simple".
        assertTrue(page() instanceof WallpaperDetailFragment);
        assertEquals("7", page().getArguments().getString("paperId"));
        assertEquals("simple", page().getArguments().getString("type"));

        Intent download = new Intent("android.intent.action.lock.external").addCategory("com.selrorix.intent.category.APP")
                .putExtra("uikey", "DownloadCenterFragment");
        route(download);
        SelrorixFragment downloads = page();
        assertTrue(downloads instanceof DownloadCenterFragment);
        route(download);
        // Routing the same download intent again keeps the same fragment instance.
        assertSame(downloads, page());
        // An unknown uikey and an unknown tag id of 404 leave the current page unchanged.
        route(new Intent("android.intent.action.lock.external").putExtra("uikey", "OtherFragment"));
        route(new Intent(Intent.ACTION_MAIN).addCategory("com.selrorix.intent.category.SHOW_CLASSIFY_WALLPAPER")
                .putExtra("show_classify_tag_id", "404"));
        assertSame(downloads, page());

        route(new Intent(Intent.ACTION_MAIN).addCategory("com.selrorix.intent.category.SHOW_CLASSIFY_WALLPAPER")
                .putExtra("show_classify_tag_id", "5"));
        assertEquals("sea", page().getArguments().getString("tag"));
        route(new Intent("action.com.fenrovel.ui.activity.preview.OPEN").putExtra("lock_paper_id", "9"));
        // The preview OPEN action opens the detail page aimed at comments.
        assertEquals("comment", page().getArguments().getString("target"));
        assertEquals("9", page().getArguments().getString("paperId"));
        route(new Intent(Intent.ACTION_MAIN).addCategory("com.selrorix.intent.category.DOWNLOAD_WALLPAPER_FROM_NOTIFICATION")
                .putExtra("download_paper_id", "8"));
        assertEquals("8", page().getArguments().getString("paperId"));
        // Each category is paired with the title its page must show.
        String[][] titled = {{"com.selrorix.intent.category.JUMP_TO_HOMEKEY_GUIDE_FRAGMENT", "Home key"},
                {"com.selrorix.intent.category.CASHSLIDE_FROM_NOTIFICATION", "Cash slides"},
                {"com.selrorix.intent.category.SHOW_PRIVATE_MESSAGE", "Private messages"},
                {"com.selrorix.intent.category.SHOW_COMMENT", "Comments"}};
        for (String[] category : titled) {
            route(new Intent(Intent.ACTION_MAIN).addCategory(category[0]));
            assertEquals(category[1], title());
        }
        route(new Intent("action.com.fenrovel.ui.activity.setting.OPEN"));
        // The settings action opens a page with isLeaveSelrorixFlag set to true.
        assertTrue(page().getArguments().getBoolean("isLeaveSelrorixFlag"));

        ResultPage results = new ResultPage();
        // Shown through the fragment provider, so it becomes the current page.
        ProviderRegistry.getFragmentProvider().showFragment(results, "ResultPage", true);
        // The activity hands the result to the current page.
        controller.get().onActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(3, results.results);
    }

    @Test
    public void theHomeKeyGoesOnToTheUsersLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        HomeKeyWrapperActivity relay = Robolectric.buildActivity(HomeKeyWrapperActivity.class,
                new Intent().putExtra("isFromSelrorix", true)).setup().get();
        // When isFromSelrorix is set, the relay opens the home-key guide in HomePageActivity and
        // finishes.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), app.getPackageManager().resolveActivity(guide, 0).activityInfo.name);
        assertTrue(guide.hasCategory("com.selrorix.intent.category.JUMP_TO_HOMEKEY_GUIDE_FRAGMENT"));
        assertTrue(relay.isFinishing());

        // none kept, or the system's chooser kept: the scan keeps the first other launcher
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        // Adds another launcher that handles MAIN with the HOME and DEFAULT categories, so the
        // scan can find it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        // null means no launcher is kept and "android" means the system chooser is kept; either
        // one triggers the scan.
        for (String kept : new String[]{null, "android"}) {
            LauncherPreferences.getInstance().setLauncher(kept, "x");
            relay = Robolectric.buildActivity(HomeKeyWrapperActivity.class).setup().get();
            assertEquals("com.example.launcher", LauncherPreferences.getInstance().getLauncherPackage());
            assertEquals("com.example.launcher.Home", LauncherPreferences.getInstance().getLauncherClass());
            // After the scan nothing is started and the relay stays open.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(relay.isFinishing());
        }

        // kept and installed: it is started with the home intent
        relay = Robolectric.buildActivity(HomeKeyWrapperActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // The HOME intent is forwarded to the kept launcher with only FLAG_ACTIVITY_NEW_TASK set.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertTrue(relay.isFinishing());
    }

    @Test
    public void aLockIntentOpensItsPageWithoutTheHomePage() {
        HomePageActivity home = start(new Intent("action.com.fenrovel.ui.activity.setting.OPEN"));
        assertEquals("Settings", title());
        // Started by the settings action, the activity never builds the sliding menu, and one Back
        // finishes it.
        assertNull(home.slidingMenu);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
