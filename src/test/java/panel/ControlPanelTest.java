/*
 * Robolectric tests of the lock screen's pull-up control panel, run against a stub server rule
 * that serves files, answers queued data and counts rows in the ua_event table. Each test builds
 * LockScreenActivity, takes the ControlPanel instance for it, and drives the panel's
 * FollowFingerViewGroup with synthetic touches. Meanwhile the main looper is advanced in 16 ms
 * steps and the view is drawn to an offscreen canvas, so animations run as frames pass. Panel
 * content comes from rows saved straight into the content DAO, from shadowed system services
 * (package manager, camera, telephony, Wi-Fi, activity manager) and from a bound download status
 * service. The After method destroys whatever activity is left in host and switches
 * setting_in_panel back off, because that flag is static and one test turns it on.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.download.DownloadEvents;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.ProviderStatusSync;
import com.fenrovel.component.notification.push.GetPushMessageTask;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.util.function.Function;
import com.selrorix.R;
import com.selrorix.cashslide.util.WebActivity;
import com.selrorix.homepage.HomePageActivity;
import com.selrorix.homepage.PageNavigator;
import com.selrorix.lockscreen.ui.LockScreenActivity;
import com.selrorix.ui.panel.view.FollowFingerViewGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept between calls so the After method can tear down the current lock screen; a test that
     * destroys it itself sets it to null.
     */
    private ActivityController<LockScreenActivity> host;
    private ControlPanel panel;
    private FollowFingerViewGroup follow;

    /** Starts the lock screen and lets the panel's first hint play out. */
    private void start() {
        host = Robolectric.buildActivity(LockScreenActivity.class).setup();
        panel = ControlPanel.getInstance(host.get());
        follow = panel.followView;
        // Two seconds of frames run the first hint before any test step; the first test finds the
        // hint text still showing 100 ms in.
        frames(2000);
    }

    @After
    public void stop() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        Function.setting_in_panel.setEnable(false);
    }

    private static void idle(int millis) {
        // Moves the paused main looper's clock forward by that many milliseconds, running every
        // task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the panel's frames for that long. */
    private void frames(int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // One 16 ms step per frame, each followed by a draw, so 2000 ms gives 125 steps and 800 ms
        // gives 50.
        for (int time = 0; time < millis; time += 16) {
            idle(16);
            follow.draw(canvas);
        }
    }

    private void touch(int action, float y) {
        // The down time is 0 and x is fixed at 10, so only the action and the y coordinate differ;
        // the event goes back to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        follow.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A slow drag from one height of the panel to another. */
    private void drag(float from, float to) {
        // Ten moves 50 ms apart make a 500 ms drag; from 469 to 350 each step is 11.9 px. After
        // the release, 800 ms of frames let the panel settle open or closed.
        touch(MotionEvent.ACTION_DOWN, from);
        for (int step = 1; step <= 10; step++) {
            idle(50);
            touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10);
        }
        touch(MotionEvent.ACTION_UP, to);
        frames(800);
    }

    private void pullUp() {
        // From 469 up to 100 is far enough to open the panel, unlike the drag from 469 to 350 that
        // the second test shows leaves it closed.
        drag(469, 100);
    }

    private <T extends View> T find(int id) {
        // Searches the panel's own view tree rather than the activity's window.
        return panel.getView().findViewById(id);
    }

    private View cell(int grid, int position) {
        // Idles 100 ms first so the grid has laid out its children; getChildAt returns null if
        // there is no child at that index.
        idle(100);
        return ((GridView) find(grid)).getChildAt(position);
    }

    private static int rows(String event) {
        // The event name goes in as a bound parameter, and the single count the server returns is
        // parsed as an int.
        return Integer.parseInt(ServerRule.value("select count(*) from ua_event where _event=?", event));
    }

    private static void store(String kind, DataMap item) {
        // Saves the item's formatted form under its kind and id through the content DAO, so a
        // panel built afterwards finds it.
        ProviderRegistry.getDatabaseModule().getContentDao().save(kind, item.getString("id"), new DataFormatRegistry().format(item));
    }

    private static PanelData entry(String id, String type, String url) {
        PanelData data = new PanelData();
        // put returns the map, so the calls chain, and callers add more keys the same way; url may
        // be null.
        data.put("id", id).put("name", "entry " + id).put("type", type).put("url", url);
        return data;
    }

    private static void picture(String path, int size, int color) throws Exception {
        // Missing parent directories are created first, then a square of one colour is written as
        // PNG at quality 100.
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one and
        // null once none are left; the screen-off test relies on this.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theLockScreenBuildsTheClosedPanelAndItsHintPlaysOnce() {
        host = Robolectric.buildActivity(LockScreenActivity.class).setup();
        panel = ControlPanel.getInstance(host.get());
        follow = panel.followView;
        View handle = find(R.id.handle);
        // At rest the handle's bottom sits on the panel's bottom edge. 100 ms into the hint it is
        // below that edge and the hint text shows, and after 2000 ms more both are back.
        assertEquals(follow.getHeight(), handle.getBottom());
        frames(100);
        assertEquals(View.VISIBLE, find(R.id.hint_text).getVisibility());
        assertTrue(handle.getBottom() > follow.getHeight());
        frames(2000);
        assertEquals(View.GONE, find(R.id.hint_text).getVisibility());
        assertEquals(follow.getHeight(), handle.getBottom());

        // Two pages and four tool columns, whose order (Tool B, Tool C, Tool A, Flashlight) is
        // checked item by item.
        assertEquals(2, panel.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, find(R.id.panel_title_strip).getVisibility());
        GridView tools = find(R.id.panel_gridview);
        assertEquals(4, tools.getNumColumns());
        String[] titles = {"Tool B", "Tool C", "Tool A", "Flashlight"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((PanelItem) tools.getAdapter().getItem(i)).getTitle());
        }
        // With setting_in_panel off, the settings button is laid out but not shown.
        assertEquals(View.INVISIBLE, find(R.id.panel_setting_layout).getVisibility());

        // opening is switched off: no handle, and a pull opens nothing
        panel.setCanOpen(false);
        assertEquals(View.GONE, handle.getVisibility());
        pullUp();
        assertFalse(follow.isOpen());
        assertEquals(0, rows("panel_open"));

        // a panel built again plays no hint
        host.pause().stop().destroy();
        start();
        frames(100);
        assertEquals(View.GONE, find(R.id.hint_text).getVisibility());
    }

    @Test
    public void pullingUpPastHalfOpensThePanelOverTheLockScreensPicture() throws Exception {
        // A 48 px blue picture at the default background path; once the panel opens, the folder
        // list's background is a bitmap of that height.
        picture(DeviceInfo.getDefaultBackgroundPath(), 48, Color.BLUE);
        start();
        View surface = ProviderRegistry.getSurfaceContainer();
        // A drag to 350 stops short: the panel falls back closed, counts no open, and leaves the
        // surface visible with touch on.
        drag(469, 350);
        assertFalse(follow.isOpen());
        assertEquals(0, rows("panel_open"));
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertTrue(ProviderRegistry.getEngineProvider().isTouchEnabled());

        pullUp();
        assertTrue(follow.isOpen());
        assertTrue(panel.isExpanded());
        assertEquals(1, rows("panel_open"));
        // Opening hides the surface container and turns engine touch off, and closing restores
        // both.
        assertEquals(View.GONE, surface.getVisibility());
        assertFalse(ProviderRegistry.getEngineProvider().isTouchEnabled());
        assertEquals(48, ((BitmapDrawable) panel.folderList.getBackground()).getBitmap().getHeight());

        // a tap on the handle closes it
        View handle = find(R.id.handle);
        // A down and an up 5 px below the handle's top with no move between them make a tap.
        touch(MotionEvent.ACTION_DOWN, handle.getTop() + 5);
        touch(MotionEvent.ACTION_UP, handle.getTop() + 5);
        frames(400);
        assertFalse(follow.isOpen());
        assertFalse(panel.isExpanded());
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertTrue(ProviderRegistry.getEngineProvider().isTouchEnabled());

        // and so does a drag down
        pullUp();
        // handle.getTop() is read after pullUp, so this drag starts on the open handle. The count
        // reaches 2 because only the two pull-ups opened the panel.
        drag(handle.getTop() + 5, 460);
        assertFalse(follow.isOpen());
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertEquals(2, rows("panel_open"));
    }
    @Test
    public void aPullPastTheOpenPlaceFollowsTheFingerBackDown() {
        start();
        View handle = find(R.id.handle);
        // Moving to y 0 pulls past the open place, and the handle's top there is kept as the
        // reference.
        touch(MotionEvent.ACTION_DOWN, 469);
        touch(MotionEvent.ACTION_MOVE, 0);
        int open = handle.getTop();
        // Moving back down 100 px lowers the handle by exactly 100, so past the open place the
        // handle follows the finger one to one. After release at 100 the panel settles open.
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(open + 100, handle.getTop());
        touch(MotionEvent.ACTION_UP, 100);
        frames(800);
        assertTrue(follow.isOpen());
    }

    @Test
    public void tabsSwitchPagesAndSwipesAreCounted() {
        start();
        pullUp();
        TextView apps = find(R.id.panel_app_text);
        TextView informs = find(R.id.panel_inform_text);
        // While the apps page is current, showNewIcon shows the informs badge.
        panel.showNewIcon();
        assertEquals(View.VISIBLE, find(R.id.panel_inform_new).getVisibility());
        // The informs tab moves to page 1, swaps both tabs' backgrounds and text colours, clears
        // the badge and counts one panel_click_notice.
        find(R.id.panel_inform).performClick();
        assertEquals(1, panel.viewPager.getCurrentItem());
        assertEquals(R.drawable.icon_panel_inform_pressed, shadowOf(informs.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_panel_application, shadowOf(apps.getBackground()).getCreatedFromResId());
        assertEquals(app.getColor(R.color.tab_select_text), informs.getCurrentTextColor());
        assertEquals(app.getColor(R.color.tab_unselect_text), apps.getCurrentTextColor());
        assertEquals(View.GONE, find(R.id.panel_inform_new).getVisibility());
        assertEquals(1, rows("panel_click_notice"));
        // the informs page shows no badge for new informs
        panel.showNewIcon();
        assertEquals(View.GONE, find(R.id.panel_inform_new).getVisibility());

        frames(500);
        // Going back by the tab counts panel_click_app but no swipe event; swipes are counted only
        // for the fake drags below.
        find(R.id.panel_app).performClick();
        assertEquals(0, panel.viewPager.getCurrentItem());
        assertEquals(R.drawable.icon_panel_application_pressed, shadowOf(apps.getBackground()).getCreatedFromResId());
        assertEquals(1, rows("panel_click_app"));
        assertEquals(0, rows("panel_swiping_notice"));

        ViewPager pager = panel.viewPager;
        frames(500);
        // A fake drag of -250 px moves to page 1 and counts panel_swiping_notice, and +250 moves
        // back and counts panel_swiping_app. The frames between steps let each scroll finish.
        pager.beginFakeDrag();
        pager.fakeDragBy(-250);
        pager.endFakeDrag();
        frames(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, rows("panel_swiping_notice"));
        pager.beginFakeDrag();
        pager.fakeDragBy(250);
        pager.endFakeDrag();
        frames(500);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, rows("panel_swiping_app"));
    }

    @Test
    public void informsShowOnTheClosedPanelAndListAsItOpens() {
        NotificationData notification = new NotificationData();
        notification.setId("n1");
        notification.setTitle("Sale");
        notification.setUrl("http://example.com/sale");
        // The notification is stored before start, yet refreshInform leaves the list empty while
        // the panel is closed; haveNewInform shows the arrows at once.
        store("notification", notification);
        start();
        View arrows = find(R.id.infrom_view);
        ListView list = panel.informPanel.listView;
        panel.refreshInform();
        assertEquals(0, list.getCount());
        panel.haveNewInform();
        assertEquals(View.VISIBLE, arrows.getVisibility());
        // the arrows, taken out and put back, draw on
        ViewGroup parent = (ViewGroup) arrows.getParent();
        int index = parent.indexOfChild(arrows);
        parent.removeView(arrows);
        parent.addView(arrows, index);
        frames(100);
        panel.hideInform();
        // an inform that comes while the panel is touched shows once it is let go
        touch(MotionEvent.ACTION_DOWN, 469);
        panel.haveNewInform();
        assertEquals(View.GONE, arrows.getVisibility());
        touch(MotionEvent.ACTION_UP, 469);
        frames(300);
        assertEquals(View.VISIBLE, arrows.getVisibility());

        // Opening hides the arrows and fills the list with the stored notification's title.
        pullUp();
        assertEquals(View.GONE, arrows.getVisibility());
        assertEquals(1, list.getCount());
        assertEquals("Sale", list.getItemAtPosition(0));
        // The item click opens the notification's URL with ACTION_VIEW. The start comes later, so
        // the test waits for it.
        list.performItemClick(null, 0, 0);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/sale", browser.getDataString());
    }

    @Test
    public void theFlashlightToolSwitchesTheTorch() {
        start();
        // Cell 3 is Flashlight, the fourth tool in the order the first test checks. The icon's
        // level is 1 while the torch is on and 0 otherwise.
        ImageView icon = cell(R.id.panel_gridview, 3).findViewById(R.id.imageview);
        // no camera with a flash: the tap is counted, the torch stays off
        cell(R.id.panel_gridview, 3).performClick();
        assertEquals(0, icon.getDrawable().getLevel());
        assertEquals(1, rows("panel_icon_tool_click"));

        // Camera 0 with FLASH_INFO_AVAILABLE set gives a flash, so each later tap toggles its
        // torch and is counted again.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        cell(R.id.panel_gridview, 3).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(1, icon.getDrawable().getLevel());
        assertEquals(2, rows("panel_icon_tool_click"));
        cell(R.id.panel_gridview, 3).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(0, icon.getDrawable().getLevel());
    }
    @Test
    public void businessEntriesOpenByTheirType() {
        // Four entries of types web, app, external_web and video; gallery positions 0 to 3 follow
        // the order they are stored in.
        store("panel", entry("w", "web", "http://example.com/?i=selrorix_imei&m=selrorix_mac&t=selrorix_tp"));
        store("panel", entry("a", "app", "http://example.com/game.apk").put("package_name", "org.example.game").put("apk_length", "1024"));
        store("panel", entry("x", "external_web", "http://example.com/x"));
        store("panel", entry("u", "video", "http://example.com/u"));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadowed IMEI and MAC fill the web URL's i and m placeholders, and Build.MODEL fills
        // t.
        shadowOf(phone).setImei("860000000000001");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        start();

        View web = cell(R.id.recent_task_gallery, 0);
        assertEquals("entry w", ((TextView) web.findViewById(R.id.textview)).getText().toString());
        // A new entry shows its tip icon until it is tapped, and the tap also marks the stored
        // entry read.
        assertEquals(View.VISIBLE, web.findViewById(R.id.newtip_iv).getVisibility());
        web.performClick();
        assertEquals(View.GONE, web.findViewById(R.id.newtip_iv).getVisibility());
        PanelDataStore store = ProviderRegistry.getPanelProvider().getPanelDataStore();
        assertTrue(((PanelData) store.find(app, "w")).isRead());
        Intent page = started();
        assertEquals(new ComponentName(app, WebActivity.class), page.getComponent());
        // The expected URL after substitution: i is the shadowed IMEI, m the shadowed MAC, and t
        // Build.MODEL.
        String url = "http://example.com/?i=860000000000001&m=aa:bb:cc:dd:ee:ff&t=" + Build.MODEL;
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(1, rows("panel_icon_business_click"));
        // The host activity gets slide_in_left as the enter animation for this start.
        assertEquals(android.R.anim.slide_in_left, shadowOf(host.get()).getPendingTransitionEnterAnimationResourceId());
        // Building WebActivity with that intent shows its WebView loads the substituted URL.
        WebActivity webActivity = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) webActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // For the app entry whose package is missing, the detail intent carries apk_length parsed
        // from the string 1024 and file_name made as the package plus .apk, giving
        // org.example.game.apk.
        cell(R.id.recent_task_gallery, 1).performClick();
        Intent detail = started();
        assertEquals("com.selrorix.intent.action.AppDetailActivity", detail.getAction());
        assertEquals(new ComponentName(app, WebActivity.class), detail.getComponent());
        Bundle data = detail.getBundleExtra("data");
        assertEquals(1024, data.getInt("apk_length"));
        assertEquals("org.example.game.apk", data.getString("file_name"));
        assertEquals("http://example.com/game.apk", data.getString("apk_url"));
        assertEquals(1, rows("panel_open_apply"));
        // Once the package is installed, the same tap starts nothing. Three business clicks are
        // counted by then: the web tap and two app taps.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        cell(R.id.recent_task_gallery, 1).performClick();
        assertNull(started());
        assertEquals(3, rows("panel_icon_business_click"));

        // external_web opens the URL through ACTION_VIEW, not in WebActivity.
        cell(R.id.recent_task_gallery, 2).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/x", browser.getDataString());

        // an entry of a type the panel doesn't know
        cell(R.id.recent_task_gallery, 3).performClick();
        // An unknown type starts nothing, shows the unsupported toast and counts
        // panel_icon_business_click_failed.
        assertNull(started());
        assertEquals(app.getString(R.string.panel_dont_support_this_feature), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("panel_icon_business_click_failed"));
    }

    /**
     * Native graphics mode gives real pixel colours, so the composed folder icon can be read back
     * pixel by pixel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFolderOpensItsListOverTheHiddenSurface() throws Exception {
        // Only c2's icon file exists, a 30 px red square; c1 names a file that is never written.
        picture(DeviceInfo.getAbsolutePath("icons/red.png"), 30, Color.RED);
        PanelData folder = entry("f", "web", null);
        folder.put("child", Arrays.asList(entry("c1", "web", "http://example.com/1").put("icon", new DataMap().put("path", "icons/none.png")),
                entry("c2", "web", "http://example.com/2").put("icon", new DataMap().put("path", "icons/red.png"))));
        store("panel", folder);
        start();
        View cell = cell(R.id.recent_task_gallery, 0);
        // the folder's icon holds its children's icons on the folder background; one with no icon
        // file takes no place
        Bitmap icon = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageview)).getDrawable()).getBitmap();
        Bitmap background = BitmapFactory.decodeResource(app.getResources(), R.drawable.icon_folder_bg);
        assertEquals(background.getWidth(), icon.getWidth());
        // Child slots are 4/11 of the icon wide and start at 1/11 and 6/11. For a 110 px icon a
        // slot is 40, the first centre is at 10 + 20 = 30 and the second's x is 60 + 20 = 80. c2
        // lands in the first slot, so the second still shows the background.
        int slot = icon.getWidth() * 4 / 11;
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 11 + slot / 2, icon.getWidth() / 11 + slot / 2));
        assertEquals(background.getPixel(icon.getWidth() * 6 / 11 + slot / 2, icon.getWidth() / 11 + slot / 2),
                icon.getPixel(icon.getWidth() * 6 / 11 + slot / 2, icon.getWidth() / 11 + slot / 2));

        // Tapping the folder shows its list titled with the folder's name and both children, hides
        // the surface container and counts panel_folder_business_click.
        cell.performClick();
        assertEquals(View.VISIBLE, panel.folderList.getVisibility());
        assertEquals("entry f", ((TextView) find(R.id.folder_name)).getText().toString());
        assertEquals(2, ((GridView) find(R.id.folder_list_gallery)).getAdapter().getCount());
        assertEquals(View.GONE, ProviderRegistry.getSurfaceContainer().getVisibility());
        assertEquals(1, rows("panel_folder_business_click"));

        // A click on the list closes it after an animation: it is still visible at once, and after
        // 400 ms it is gone and the surface is back.
        panel.folderList.performClick();
        assertEquals(View.VISIBLE, panel.folderList.getVisibility());
        idle(400);
        assertEquals(View.GONE, panel.folderList.getVisibility());
        assertEquals(View.VISIBLE, ProviderRegistry.getSurfaceContainer().getVisibility());
    }

    /** An app "Notes" of that package, with that icon, as the recent task. */
    private PackageInfo recentApp(String packageName, Drawable icon) {
        PackageInfo notes = new PackageInfo();
        notes.packageName = packageName;
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // Icon resource 1 is mapped to the given drawable for this package, so the package manager
        // hands it back as the app icon.
        notes.applicationInfo.icon = 1;
        shadowOf(app.getPackageManager()).installPackage(notes);
        shadowOf(app.getPackageManager()).addDrawableResolution(notes.packageName, 1, icon);
        // The single recent task's base intent names the package's Main activity, and the panel
        // shows that task in its first cell.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(new ComponentName(notes.packageName, packageName + ".Main"));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
        return notes;
    }

    @Test
    public void recentAppsShowAsCells() {
        PackageInfo notes = recentApp("org.example.notes", new BitmapDrawable(app.getResources(), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        start();

        View cell = cell(R.id.recent_task_gallery, 0);
        assertEquals("Notes", ((TextView) cell.findViewById(R.id.textview)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(R.id.imageview)).getDrawable());
        // A tap while the app is installed counts panel_icon_personalApp_click and raises no
        // toast.
        cell.performClick();
        assertEquals(1, rows("panel_icon_personalApp_click"));
        assertNull(ShadowToast.getLatestToast());
        // the app is gone by the time it is tapped
        shadowOf(app.getPackageManager()).removePackage(notes.packageName);
        cell.performClick();
        assertEquals(app.getString(R.string.panel_apk_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppCellShowsItsDownloadWhileTheServiceReportsIt() throws RemoteException {
        server.putFile("apps/42.apk", new byte[2 << 20]);
        store("panel", entry("42", "app", "http://example.com/42.apk"));
        // service is a static field on the helper; clearing it makes the panel start with no
        // download service to ask.
        DownloadStatusHelper.service = null;
        start();
        // no download service to ask: no progress
        assertEquals(View.GONE, cell(R.id.recent_task_gallery, 0).findViewById(R.id.icon_download_progress_container).getVisibility());

        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadStatusService.class),
                Robolectric.setupService(DownloadStatusService.class).onBind(null));
        DownloadStatusHelper.bindService();
        DownloadItem download = DownloadEvents.create("apps/42.apk");
        // The tag panel_42 pairs this download with entry 42's cell.
        download.setTag("panel_42");
        download.start();
        idle(10);
        assertEquals(1, DownloadStatusHelper.getStatus("panel_42"));
        // The running download shows in the cell only after refreshPanel; cell() then looks up the
        // view again.
        panel.refreshPanel();
        View cell = cell(R.id.recent_task_gallery, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.icon_download_progress_container).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.icon_download_progress).getVisibility());
        // The container hides when the download ends, and status then reads 3.
        await(() -> cell.findViewById(R.id.icon_download_progress_container).getVisibility() == View.GONE);
        assertEquals(3, DownloadStatusHelper.getStatus("panel_42"));
    }
    @Test
    public void theSettingsButtonAsksTheLockScreenForSettings() {
        // Turned on before start so the settings button is built visible; the After method turns
        // it off again.
        Function.setting_in_panel.setEnable(true);
        start();
        View settings = find(R.id.panel_setting_layout);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        Intent intent = started();
        assertEquals("android.intent.action.lock.external", intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_DEFAULT));
        assertEquals("SettingFragment", intent.getStringExtra("uikey"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, rows("panel_click_setting"));
        // the home page takes it and opens its settings page
        assertEquals(HomePageActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        assertEquals("Settings", PageNavigator.getInstance().getCurrentFragment().getArguments().getString("title"));
    }

    @Test
    public void backClosesTheInnermostLayerAndDestroyTearsThePanelDown() {
        PanelData folder = entry("f", "web", null);
        folder.put("child", Collections.singletonList(entry("c1", "web", "http://example.com/1")));
        store("panel", folder);
        start();
        pullUp();
        // Opens the folder. Each back press then closes one layer: the folder list after its 400
        // ms animation, then the folder panel, then the panel itself.
        cell(R.id.recent_task_gallery, 0).performClick();
        LockScreenActivity lockScreen = host.get();
        lockScreen.onBackPressed();
        idle(400);
        assertEquals(View.GONE, panel.folderList.getVisibility());
        assertTrue(panel.folderPanel.isShowing());
        lockScreen.onBackPressed();
        assertFalse(panel.folderPanel.isShowing());
        assertTrue(follow.isOpen());
        lockScreen.onBackPressed();
        frames(400);
        assertFalse(follow.isOpen());
        // nothing is open: back is the lock screen's
        assertFalse(panel.onBackPressed());
        assertFalse(lockScreen.isFinishing());
        lockScreen.onBackPressed();
        assertTrue(lockScreen.isFinishing());

        // Destroying the activity detaches the panel view and unbinds one service connection.
        // getInstance afterwards builds a new panel, which is destroyed here because the After
        // method only tears down host.
        View view = panel.getView();
        assertNotNull(view.getParent());
        host.pause().stop().destroy();
        host = null;
        assertNull(view.getParent());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        ControlPanel rebuilt = ControlPanel.getInstance(app);
        assertNotSame(panel, rebuilt);
        rebuilt.destroy();
    }

    @Test
    public void theScreenGoingOffStartsTheLockScreenWhileItsModuleIsEnabled() {
        // A screen-off broadcast starts LockScreenActivity in a new task, and idling 10 ms
        // delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        Intent intent = started();
        assertEquals(new ComponentName(app, LockScreenActivity.class), intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the module status off, screen-off starts nothing; finally turns it back on for the
        // later steps and tests.
        ProviderRegistry.getLockScreenProvider().refreshModuleStatus(false);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(10);
            assertNull(started());
        } finally {
            ProviderRegistry.getLockScreenProvider().refreshModuleStatus(true);
        }

        // destroyed, it opens nothing; started again, one start per screen-off
        ProviderStatusSync.syncProviderStatus(new Intent().putExtra("module", "lockscreen").putExtra("method", "sync_status")
                .putExtra("operation", "destroyModule").putExtra("pid", 1));
        // After a destroyModule sync for the lockscreen module, screen-off starts nothing until
        // startModule runs.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        assertNull(started());
        ProviderRegistry.getLockScreenProvider().startModule(null);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        // There is exactly one start per broadcast, since a second read of the queue finds none.
        assertNotNull(started());
        assertNull(started());
    }

    @Test
    public void aSecondStartLeavesTheOneLockScreenWithItsPanel() throws Exception {
        start();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, LockScreenActivity.class), 0);
        // The activity is declared singleTask. A second launch with NEW_TASK finishes itself
        // during setup, and the first panel stays in place on the first activity's window and can
        // still be opened.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        ActivityController<LockScreenActivity> second = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent(app, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
        assertSame(panel, ControlPanel.getExisting());
        assertSame(host.get().getWindow().getDecorView(), panel.getView().getRootView());
        pullUp();
        assertTrue(follow.isOpen());
    }

    @Test
    public void aTapOnAFoldersEntryMarksItReadInTheFolderAndOpensIt() {
        PanelData folder = entry("f", "web", null);
        folder.put("child", Arrays.asList(entry("c1", "web", "http://example.com/1"), entry("c2", "web", "http://example.com/2")));
        store("panel", folder);
        start();
        cell(R.id.recent_task_gallery, 0).performClick();
        // Position 1 of the folder list is c2. The store still holds one top-level entry, only c2
        // inside it is marked read, and its URL opens in WebActivity.
        cell(R.id.folder_list_gallery, 1).performClick();
        PanelDataStore store = ProviderRegistry.getPanelProvider().getPanelDataStore();
        assertEquals(1, store.getAll(app).size());
        PanelData kept = store.getAll(app).get(0);
        assertFalse(kept.getChildren().get(0).isRead());
        assertTrue(kept.getChildren().get(1).isRead());
        Intent page = started();
        assertEquals(new ComponentName(app, WebActivity.class), page.getComponent());
        assertEquals("http://example.com/2", page.getStringExtra("url"));
    }

    @Test
    public void aRecentAppsAdaptiveIconShowsInItsCell() {
        Drawable icon = new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), new ColorDrawable(Color.YELLOW));
        recentApp("org.example.clock", icon);
        start();
        pullUp();
        assertTrue(follow.isOpen());
        // assertSame shows the cell holds the very AdaptiveIconDrawable instance that was passed
        // in.
        assertSame(icon, ((ImageView) cell(R.id.recent_task_gallery, 0).findViewById(R.id.imageview)).getDrawable());
    }

    @Test
    public void newNotificationsFromAPushShowTheInformHint() {
        start();
        View arrows = find(R.id.infrom_view);
        // Queued server replies hold one push message of type notification and two notification
        // records. Running the task fetches them, which shows the arrows and the informs badge.
        server.add("push_message", "<push_message><type>notification</type></push_message>");
        server.add("notification", "<notification><id>n1</id><title>One</title></notification>");
        server.add("notification", "<notification><id>n2</id><title>Two</title></notification>");
        new GetPushMessageTask().run(app);
        idle(10);
        assertEquals(View.VISIBLE, arrows.getVisibility());
        assertEquals(View.VISIBLE, find(R.id.panel_inform_new).getVisibility());

        // After hideInform, a second push queued with no further notification replies leaves the
        // arrows hidden.
        panel.hideInform();
        server.add("push_message", "<push_message><type>notification</type></push_message>");
        new GetPushMessageTask().run(app);
        idle(10);
        assertEquals(View.GONE, arrows.getVisibility());
    }

    @Test
    public void anAppEntryNotInstalledDownloadsItsApkIntoItsCell() {
        server.putFile("apps/42.apk", new byte[2 << 20]);
        // The entry's url is the served APK, and the archive info for its download path names
        // org.example.game, the entry's package.
        store("panel", entry("42", "app", server.url("/files/apps/42.apk")).put("package_name", "org.example.game"));
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(DeviceInfo.getAbsolutePath("download/org.example.game.apk"), game);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadStatusService.class),
                Robolectric.setupService(DownloadStatusService.class).onBind(null));
        start();

        // The tap opens the detail page. The download shows in the cell only after that page is
        // built and the panel refreshed, and once it ends the server logs the file request and one
        // install session opens.
        cell(R.id.recent_task_gallery, 0).performClick();
        Robolectric.buildActivity(WebActivity.class, started()).setup();
        idle(10);
        panel.refreshPanel();
        View cell = cell(R.id.recent_task_gallery, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.icon_download_progress_container).getVisibility());
        await(() -> cell.findViewById(R.id.icon_download_progress_container).getVisibility() == View.GONE);
        assertTrue(server.request("GET", "/admin/file_request", null).contains("apps/42.apk"));
        await(() -> app.getPackageManager().getPackageInstaller().getAllSessions().size() == 1);
    }

    @Test
    public void anAppEntryWithoutAnApkUrlOpensItsPageAndDownloadsNothing() {
        // With a null url the detail page loads about:blank, and the server's request log contains
        // no item element, so no file was fetched.
        store("panel", entry("44", "app", null).put("package_name", "org.example.none"));
        start();
        cell(R.id.recent_task_gallery, 0).performClick();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started()).setup().get();
        idle(10);
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertFalse(server.request("GET", "/admin/file_request", null).contains("<item>"));
    }
}
