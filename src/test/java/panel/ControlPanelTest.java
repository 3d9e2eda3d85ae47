package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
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
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.util.function.Function;
import com.selrorix.R;
import com.selrorix.cashslide.util.WebActivity;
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
import java.util.Collections;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockScreenActivity> host;
    private ControlPanel panel;
    private FollowFingerViewGroup follow;

    /** Starts the lock screen and lets the panel's first hint play out. */
    private void start() {
        host = Robolectric.buildActivity(LockScreenActivity.class).setup();
        panel = ControlPanel.getInstance(host.get());
        follow = panel.followView;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the panel's frames for that long. */
    private void frames(int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int time = 0; time < millis; time += 16) {
            idle(16);
            follow.draw(canvas);
        }
    }

    private void touch(int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        follow.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A slow drag from one height of the panel to another. */
    private void drag(float from, float to) {
        touch(MotionEvent.ACTION_DOWN, from);
        for (int step = 1; step <= 10; step++) {
            idle(50);
            touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10);
        }
        touch(MotionEvent.ACTION_UP, to);
        frames(800);
    }

    private void pullUp() {
        drag(469, 100);
    }

    private <T extends View> T find(int id) {
        return panel.getView().findViewById(id);
    }

    private View cell(int grid, int position) {
        idle(100);
        return ((GridView) find(grid)).getChildAt(position);
    }

    private static int rows(String event) {
        Cursor cursor = ProviderRegistry.getDatabaseModule().openDatabase().rawQuery(
                "select count(*) from ua_event where _event=?", new String[]{event});
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    private static void store(String kind, DataMap item) {
        ProviderRegistry.getDatabaseModule().getContentDao().save(kind, item.getString("id"), new DataFormatRegistry().format(item));
    }

    private static PanelData entry(String id, String type, String url) {
        PanelData data = new PanelData();
        data.put("id", id).put("name", "entry " + id).put("type", type).put("url", url);
        return data;
    }

    private static void picture(String path, int size, int color) throws Exception {
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theLockScreenBuildsTheClosedPanelAndItsHintPlaysOnce() {
        host = Robolectric.buildActivity(LockScreenActivity.class).setup();
        panel = ControlPanel.getInstance(host.get());
        follow = panel.followView;
        View handle = find(R.id.handle);
        assertEquals(follow.getHeight(), handle.getBottom());
        frames(100);
        assertEquals(View.VISIBLE, find(R.id.hint_text).getVisibility());
        assertTrue(handle.getBottom() > follow.getHeight());
        frames(2000);
        assertEquals(View.GONE, find(R.id.hint_text).getVisibility());
        assertEquals(follow.getHeight(), handle.getBottom());

        assertEquals(2, panel.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, find(R.id.panel_title_strip).getVisibility());
        GridView tools = find(R.id.panel_gridview);
        assertEquals(4, tools.getNumColumns());
        String[] titles = {"Tool B", "Tool C", "Tool A", "Flashlight"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((PanelItem) tools.getAdapter().getItem(i)).getTitle());
        }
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
        picture(DeviceInfo.getDefaultBackgroundPath(), 48, Color.BLUE);
        start();
        View surface = ProviderRegistry.getSurfaceContainer();
        drag(469, 350);
        assertFalse(follow.isOpen());
        assertEquals(0, rows("panel_open"));
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertTrue(ProviderRegistry.getEngineProvider().isTouchEnabled());

        pullUp();
        assertTrue(follow.isOpen());
        assertTrue(panel.isExpanded());
        assertEquals(1, rows("panel_open"));
        assertEquals(View.GONE, surface.getVisibility());
        assertFalse(ProviderRegistry.getEngineProvider().isTouchEnabled());
        assertEquals(48, ((BitmapDrawable) panel.folderList.getBackground()).getBitmap().getHeight());

        // a tap on the handle closes it
        View handle = find(R.id.handle);
        touch(MotionEvent.ACTION_DOWN, handle.getTop() + 5);
        touch(MotionEvent.ACTION_UP, handle.getTop() + 5);
        frames(400);
        assertFalse(follow.isOpen());
        assertFalse(panel.isExpanded());
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertTrue(ProviderRegistry.getEngineProvider().isTouchEnabled());

        // and so does a drag down
        pullUp();
        drag(handle.getTop() + 5, 460);
        assertFalse(follow.isOpen());
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertEquals(2, rows("panel_open"));
    }
    @Test
    public void tabsSwitchPagesAndSwipesAreCounted() {
        start();
        pullUp();
        TextView apps = find(R.id.panel_app_text);
        TextView informs = find(R.id.panel_inform_text);
        panel.showNewIcon();
        assertEquals(View.VISIBLE, find(R.id.panel_inform_new).getVisibility());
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
        find(R.id.panel_app).performClick();
        assertEquals(0, panel.viewPager.getCurrentItem());
        assertEquals(R.drawable.icon_panel_application_pressed, shadowOf(apps.getBackground()).getCreatedFromResId());
        assertEquals(1, rows("panel_click_app"));
        assertEquals(0, rows("panel_swiping_notice"));

        ViewPager pager = panel.viewPager;
        frames(500);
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
        store("notification", notification);
        start();
        View arrows = find(R.id.infrom_view);
        ListView list = panel.informPanel.listView;
        panel.refreshInform();
        assertEquals(0, list.getCount());
        panel.haveNewInform();
        assertEquals(View.VISIBLE, arrows.getVisibility());
        panel.hideInform();
        // an inform that comes while the panel is touched shows once it is let go
        touch(MotionEvent.ACTION_DOWN, 469);
        panel.haveNewInform();
        assertEquals(View.GONE, arrows.getVisibility());
        touch(MotionEvent.ACTION_UP, 469);
        frames(300);
        assertEquals(View.VISIBLE, arrows.getVisibility());

        pullUp();
        assertEquals(View.GONE, arrows.getVisibility());
        assertEquals(1, list.getCount());
        assertEquals("Sale", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/sale", browser.getDataString());
    }

    @Test
    public void theFlashlightToolSwitchesTheTorch() {
        start();
        ImageView icon = cell(R.id.panel_gridview, 3).findViewById(R.id.imageview);
        // no camera with a flash: the tap is counted, the torch stays off
        cell(R.id.panel_gridview, 3).performClick();
        assertEquals(0, icon.getDrawable().getLevel());
        assertEquals(1, rows("panel_icon_tool_click"));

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
}
