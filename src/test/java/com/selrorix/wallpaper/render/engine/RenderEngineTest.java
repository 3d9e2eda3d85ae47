/*
 * Robolectric tests for the render engine from ProviderRegistry. They cover what switching
 * wallpapers hands to the JNI handler's loadData, how engine functions and touches pass through
 * callEngine and onTouch, and how the handler connects the plugin and app events. The handler
 * records each call it gets as an array of the call name followed by its arguments. The helpers
 * filter those records and read back the item list and global map of the most recent loadData.
 * value walks the resulting IAction trees key by key. Assertions always read the most recent load,
 * so each switchWallpaper is checked right after it runs.
 */
package com.selrorix.wallpaper.render.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.wallpaper.jni.WallpaperJniHandler;
import com.fenrovel.livewallpaper.LiveWallpaperService;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.module.ModuleContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderEngineTest {

    private static RenderEngineProvider engine() {
        return ProviderRegistry.getEngineProvider();
    }

    private static WallpaperJniHandler jni() {
        return ProviderRegistry.getProtocolProvider().getJniHandler();
    }

    /** The calls of that name the stand-in got, each its arguments. */
    private static List<Object[]> calls(String name) {
        // The copied range drops the call name, leaving only that call's arguments.
        List<Object[]> calls = new ArrayList<Object[]>();
        for (Object[] call : jni().getReceived()) {
            if (name.equals(call[0])) {
                calls.add(java.util.Arrays.copyOfRange(call, 1, call.length));
            }
        }
        return calls;
    }

    private static Object value(IAction map, String... keys) {
        IAction value = map;
        for (String key : keys) {
            // Each key goes down one IActionMap level, so every key except the last must name a
            // nested map.
            value = ((IActionMap) value).get(key);
        }
        return value.getValue();
    }

    /** The items of the last data the engine loaded. */
    private static List<IAction> items() {
        List<Object[]> loads = calls("loadData");
        // The first loadData argument is an action whose value is the list of wallpaper items.
        return (List<IAction>) ((IAction) loads.get(loads.size() - 1)[0]).getValue();
    }

    private static IActionMap global() {
        List<Object[]> loads = calls("loadData");
        // The second loadData argument is the global map, which holds keys such as id and mode.
        return (IActionMap) loads.get(loads.size() - 1)[1];
    }

    private static ResourceItem item(String id, String type, String path) {
        ResourceItem item = new ResourceItem();
        item.setId(id);
        item.setType(type);
        item.getLocalFile().setPath(path);
        return item;
    }

    private static void write(String path, String text) throws Exception {
        FileBytesUtil.writeBytes(path, text.getBytes());
    }

    @Test
    public void switchingShowsTheSourceDataOrTheDefaultWallpaper() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setId("7");
        wallpaper.getBackground().setPath("wallpaper/7/bg.jpg");
        ResourceItem background = item("5", "background", "wallpaper/7/bg.jpg");
        // The zorder is given as a string and must come back as the integer 3 in the item.
        background.setZorder("3");
        ResourceItem artwork = item("6", "artwork", "wallpaper/7/art.png");
        artwork.getScriptFile().setPath("wallpaper/7/art.vlm");
        ResourceItem hidden = item("8", "background", "wallpaper/7/other.jpg");
        // A hidden resource must not appear among the loaded items.
        hidden.setHidden("1");
        wallpaper.addResource(background);
        wallpaper.addResource(artwork);
        wallpaper.addResource(hidden);
        WallpaperXmlParser.saveWallpaperSourceData(wallpaper, "720");
        write("wallpaper/7/art.vlm", "own()");

        engine().switchWallpaper("7", true, false);
        // The three items are the background, the artwork, and an added lockscreen_wallpaper item
        // that reuses the background image. The hidden resource is not among them.
        assertEquals(3, items().size());
        IAction bg = items().get(0);
        assertEquals(5, value(bg, "tag"));
        assertEquals(3, value(bg, "zorder"));
        assertEquals("background", value(bg, "type"));
        assertEquals(DeviceInfo.getAbsolutePath("wallpaper/7/bg.jpg"), value(bg, "config", "image"));
        // The root path is the image path with its extension removed and a slash added:
        // wallpaper/7/bg.jpg becomes wallpaper/7/bg/.
        assertEquals(DeviceInfo.getAbsolutePath("wallpaper/7/bg") + "/", value(bg, "config", "rootpath"));
        // the shared background script is missing: nothing is kept, so the next load tries again
        assertEquals("", value(bg, "script"));
        // The artwork's script is read from its own script file.
        assertEquals("own()", value(items().get(1), "script"));
        assertEquals("lockscreen_wallpaper", value(items().get(2), "type"));
        assertEquals(DeviceInfo.getAbsolutePath("wallpaper/7/bg.jpg"), value(items().get(2), "config", "image"));
        assertEquals("7", value(global(), "id"));
        assertEquals("show", value(global(), "mode"));

        write("local/script_type_background.vlm", "shared()");
        write("wallpaper/7/art.vlm", "changed()");
        // After both files are written, the background picks up the shared script and the artwork
        // picks up its changed file. The artwork script is re-read on every load.
        engine().switchWallpaper("7", true, false);
        assertEquals("shared()", value(items().get(0), "script"));
        assertEquals("changed()", value(items().get(1), "script"));
        // the shared script is read once
        new File(DeviceInfo.getAbsolutePath("local/script_type_background.vlm")).delete();
        // The shared file has been deleted, yet the background still gets "shared()", so the first
        // successful read was kept.
        engine().switchWallpaper("7", true, false);
        assertEquals("shared()", value(items().get(0), "script"));

        // For an id with no saved source data, the global id becomes "0" and the background uses
        // the default background path.
        engine().switchWallpaper("9", true, false);
        assertEquals("0", value(global(), "id"));
        assertEquals("background", value(items().get(0), "type"));
        assertEquals(DeviceInfo.getDefaultBackgroundPath(), value(items().get(0), "config", "image"));
    }

    private static IActionMap function(String action) {
        // Builds an engine_function call for the named action, with no arguments yet.
        IActionMap map = ActionCreator.createActionMap();
        map.setEvent("engine_function");
        map.setAction(action);
        return map;
    }

    @Test
    public void engineFunctionsAndEventsReachTheEngine() {
        IActionMap set = function("engine_event_set_display_mode");
        set.put("mode", ActionCreator.createIntegerAction(1));
        engine().callEngine(set, false);
        // Reading the display mode returns the 1 that was just set, and RenderHelper reports that
        // mode as "preview".
        assertEquals(1, value(engine().callEngine(function("engine_event_get_display_mode"), false), "mode"));
        assertEquals("preview", RenderHelper.getDisplayMode());

        IActionMap offsets = function("engine_event_on_offsets_changed");
        // A string x offset does not count. The recorded call shows 0.0 in its place.
        offsets.put("xOffset", ActionCreator.createStringAction("ignored"));
        // The y offset is a Double that reaches the engine as the Float 0.25.
        offsets.put("yOffset", new IAction() {
            @Override
            public Object getValue() {
                return 0.25d;
            }
        });
        offsets.put("xPixelOffset", ActionCreator.createIntegerAction(-40));
        engine().callEngine(offsets, false);
        // Offsets that were not given are sent as zeros, alongside -40 as the x pixel offset.
        assertEquals("[0.0, 0.25, 0.0, 0.0, -40, 0]", java.util.Arrays.toString(calls("onOffsetsChanged").get(0)));
        assertTrue(calls("onOffsetsChanged").get(0)[1] instanceof Float);
        engine().callEngine(function("engine_event_enable_sound"), false);
        assertEquals(Boolean.TRUE, calls("enableSound").get(0)[0]);
        // Called with no argument, the touch-enable function turns touch off.
        engine().callEngine(function("engine_event_set_touch_enable"), false);
        assertFalse(engine().isTouchEnabled());

        ResourceItem pushed = item("3", "artwork", "push/3.png");
        pushed.setFrameId("2");
        IActionMap push = RenderHelper.buildPushMap(pushed, "x", "p1");
        // Calling with true returns the same push map and also passes it to the handler's callback
        // along with true.
        assertSame(push, engine().callEngine(push, true));
        assertSame(push, calls("callback").get(0)[0]);
        assertEquals(Boolean.TRUE, calls("callback").get(0)[1]);
        // The map built by buildPushMap carries the delay and data tag checked here.
        assertEquals(300000L, value(push, "delay"));
        assertEquals(99999999, value(push, "data", "tag"));
    }

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(0, 0, action, 10, 20, 0);
    }

    @Test
    public void touchesGoToTheEngineUntilTouchIsOff() {
        // No wallpaper is loaded yet, so the touch is not taken. The handler still records it,
        // which is why the next touch is at index 1.
        assertFalse(engine().onTouch(null, touch(MotionEvent.ACTION_DOWN)));
        engine().switchWallpaper("1", true, false);
        MotionEvent down = touch(MotionEvent.ACTION_DOWN);
        assertTrue(engine().onTouch(null, down));
        MotionEvent got = (MotionEvent) calls("touch").get(1)[0];
        // The engine forwards a copy of the event with the same coordinates, not the caller's
        // instance.
        assertNotSame(down, got);
        assertEquals(20f, got.getY(), 0f);

        engine().setTouchEnabled(false);
        // The first move after touch is turned off sends a cancel. The second sends nothing, so
        // the count stays at 3.
        assertFalse(engine().onTouch(null, touch(MotionEvent.ACTION_MOVE)));
        assertFalse(engine().onTouch(null, touch(MotionEvent.ACTION_MOVE)));
        assertEquals(3, calls("touch").size());
        assertEquals(MotionEvent.ACTION_CANCEL, ((MotionEvent) calls("touch").get(2)[0]).getAction());

        // the live wallpaper hands its touches and surface to the same engine
        engine().setTouchEnabled(true);
        // The live wallpaper service's engine passes its touch events on to the same render
        // engine.
        WallpaperService.Engine host = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        host.onTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(MotionEvent.ACTION_UP, ((MotionEvent) calls("touch").get(3)[0]).getAction());
        host.onVisibilityChanged(false);
        SurfaceHolder holder = host.getSurfaceHolder();
        engine().pauseModule(holder);
        // pauseModule was recorded twice with the holder and true: once when the host became
        // invisible and once from the direct call.
        assertEquals("[[" + holder + ", true], [" + holder + ", true]]", deep(calls("pauseModule")));
    }

    private static String deep(List<Object[]> calls) {
        return java.util.Arrays.deepToString(calls.toArray());
    }

    @Test
    public void theRendererGetsItsPluginAndItsEventsReachTheApp() {
        // The JNI handler serves as the module context's application, and onCreate keeps the
        // plugin that was already set.
        assertSame(jni(), ModuleContext.getApplication());
        IPlugin plugin = ModuleContext.getPlugin();
        jni().onCreate(null);
        assertSame(plugin, ModuleContext.getPlugin());
        // Only some function names are enabled: the unlock property is, and "log" is not.
        assertTrue(jni().functionEnable("engine_default_unlock_prop"));
        assertFalse(jni().functionEnable("log"));
        final List<IAction> handed = new ArrayList<IAction>();
        IAction data = ActionCreator.createStringAction("d");
        jni().callPlugin(data, new IEventCallback() {
            @Override
            public void pluginCall(IAction action) {
                handed.add(action);
            }
        });
        assertSame(data, handed.get(0));

        // Draining the looper first means the next scheduled task can only be the one posted by
        // the show notice.
        shadowOf(Looper.getMainLooper()).idle();
        IActionMap show = ActionCreator.createActionMap();
        show.setAction("onShow");
        jni().notifyJava("lua_notify_show", show);
        // An onShow notice schedules work on the main looper 5000 ms ahead of the current time.
        assertEquals(SystemClock.uptimeMillis() + 5000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelrorixKeyguardSurfaceView view = new SelrorixKeyguardSurfaceView(activity);
        activity.setContentView(view);
        assertTrue(view.isAttachedToWindow());
        // SDK 35's SurfaceView has no mLayout to flag: logged
        boolean logged = false;
        // Attaching the keyguard surface view logs a warning under this tag, with a
        // NoSuchFieldException attached.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SystemLevelApiUtil")) {
            logged |= item.type == Log.WARN && item.throwable instanceof NoSuchFieldException;
        }
        assertTrue(logged);
    }
}
