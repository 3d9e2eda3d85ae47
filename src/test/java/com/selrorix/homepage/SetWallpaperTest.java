/*
 * Robolectric tests drive the wallpaper-setting screens and check what they store and start.
 * paper() saves a source record for paper 3 and writes the 20x30 PNG it names, so the set screen
 * has its own background to show. loaded() reads the calls the JNI handler recorded, and started()
 * takes the next activity the application was asked to open. Each test builds an activity, clicks
 * buttons or sends keys, and then checks WallpaperSetting, started intents and services, toasts
 * and dialogs. Steps within a test build on the state earlier steps left, such as the load count
 * carried from one click to the next.
 */
package com.selrorix.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.livewallpaper.LiveWallpaperService;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperTest {

    /**
     * The Robolectric application the screens run in; started activities and services are read
     * from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Paper 3, whose source names a 20x30 background. */
    private static void paper() throws Exception {
        // The source record is saved before the image it names, and its path stays relative until
        // DeviceInfo.getAbsolutePath resolves it.
        Wallpaper source = new Wallpaper();
        source.setId("3");
        source.getBackground().setPath("wallpaper/3/bg.png");
        WallpaperXmlParser.saveWallpaperSourceData(source, null);
        File file = new File(DeviceInfo.getAbsolutePath("wallpaper/3/bg.png"));
        // FileOutputStream cannot create missing directories, so wallpaper/3 has to exist first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A width of 20 sets this image apart from the fallback background, which is 180 wide.
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns the pixel width of the bitmap an ImageView shows, so a test can tell which image was
     * loaded: 20 for paper 3's own file, 180 for the fallback. It throws ClassCastException if the
     * drawable is not a BitmapDrawable.
     */
    private static int backgroundWidth(View screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** The id of the paper the live wallpaper loaded last, and how many loads there were. */
    private static String loaded() {
        // Walks every recorded call. Index 0 holds the call's name and index 2 holds an action map
        // whose "id" entry is the paper id. One load of paper 3 gives "3 x1"; no load gives "null
        // x0". The count covers the whole test, so a second click gives "3 x2".
        int loads = 0;
        Object id = null;
        for (Object[] call : ProviderRegistry.getProtocolProvider().getJniHandler().getReceived()) {
            if ("loadData".equals(call[0])) {
                loads++;
                id = ((com.selrorix.plugin.card.impl.action.IActionMap) call[2]).get("id").getValue();
            }
        }
        return id + " x" + loads;
    }

    private Intent started() {
        // The next started activity is taken off the queue, so each call returns the following
        // one, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSetScreenSetsThePaperItIsAskedFor() throws Exception {
        paper();
        ShowSetWallpaperActivity screen = Robolectric.buildActivity(ShowSetWallpaperActivity.class,
                new Intent().putExtra("wallpaper_id", "3")).setup().get();
        // A width of 20 shows that the screen loaded the background named by paper 3's saved
        // source.
        assertEquals(20, backgroundWidth(screen.getWindow().getDecorView(), R.id.back_ground));

        // with the lock screen on: kept as the next theme, shown by the lock screen; ours is not the
        // live wallpaper, so the chooser opens at it
        screen.findViewById(R.id.preview_set_btn).performClick();
        assertEquals("3", WallpaperSetting.getWallpaper());
        assertEquals("3 x1", loaded());
        Intent chooser = started();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // On this path only the chooser activity opens; no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(screen.isFinishing());

        // with it off the live wallpaper switches, once, and its service starts
        ProviderRegistry.getLockScreenProvider().refreshModuleStatus(false);
        WallpaperSetting.setNextTheme(null);
        ProviderRegistry.getEngineProvider().setCurrentPaperId(null);
        screen.findViewById(R.id.preview_set_btn).performClick();
        assertEquals("3", WallpaperSetting.getWallpaper());
        assertEquals("3 x2", loaded());
        // On this path the live wallpaper's service is started instead of the chooser.
        assertEquals(LiveWallpaperService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Turns the lock screen back on for the remaining steps.
        ProviderRegistry.getLockScreenProvider().refreshModuleStatus(true);

        // no background of its own: loading_bg
        ShowSetWallpaperActivity other = Robolectric.buildActivity(ShowSetWallpaperActivity.class,
                new Intent().putExtra("wallpaper_id", "4")).setup().get();
        // No source was saved for paper 4, so the screen shows the 180-wide fallback image.
        assertEquals(180, backgroundWidth(other.getWindow().getDecorView(), R.id.back_ground));
    }

    @Test
    public void moreOpensTheStorePageWhenItCan() {
        // Walks three states in turn: no store package (a toast), the store but no account
        // (another toast, no activity), then a store with an account (a details page, and the
        // screen finishes).
        ShowSetWallpaperActivity screen = Robolectric.buildActivity(ShowSetWallpaperActivity.class).setup().get();
        View more = screen.findViewById(R.id.preview_more_btn);
        more.performClick();
        assertEquals(app.getString(R.string.google_play_not_install), ShadowToast.getTextOfLatestToast());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        more.performClick();
        assertEquals(app.getString(R.string.google_play_not_login), ShadowToast.getTextOfLatestToast());
        // While no account exists, the click starts nothing.
        assertNull(started());
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        more.performClick();
        Intent page = started();
        // The page is a market details URI for this app, addressed to the store package.
        assertEquals("market://details?id=com.selrorix", page.getDataString());
        assertEquals("com.android.vending", page.getComponent().getPackageName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstRunPreviewAsksOnEachResume() {
        // The preview sets the paper the paper provider holds, so the id has to be set before the
        // activity is built.
        ProviderRegistry.getPaperProvider().setPaperId("3");
        // Back asks whether to set; Quit leaves without setting
        WallpaperStagePreviewActivity leaving = Robolectric.buildActivity(WallpaperStagePreviewActivity.class).setup().get();
        // Back opens a dialog rather than leaving at once.
        leaving.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.quit), back.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        back.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs what the dialog click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(leaving.isFinishing());
        // Quit leaves without setting a wallpaper but still records the preview page's event.
        assertNull(WallpaperSetting.getWallpaper());
        assertTrue(ProviderRegistry.getDatabaseModule().getUaEventDao().loadAll().toString().contains("frist_preview_page"));

        // A second preview shows its dialog as soon as setup finishes.
        ActivityController<WallpaperStagePreviewActivity> controller = Robolectric.buildActivity(WallpaperStagePreviewActivity.class).setup();
        WallpaperStagePreviewActivity preview = controller.get();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the dialog leaves the bottom layout visible.
        asked.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, preview.bottomLayout.getVisibility());
        // Each pause and resume builds a new dialog with the same title.
        controller.pause().resume();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(asked, again);
        assertEquals(app.getString(R.string.preview_alert1_title), shadowOf(again).getTitle());

        // Set: home starts, the paper is set, the preview finishes a second later
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two activities start in order: the live wallpaper chooser first, then home.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started().getAction());
        assertEquals(HomePageActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("3", WallpaperSetting.getWallpaper());
        assertFalse(preview.isFinishing());
        // The preview finishes only once the looper clock has moved 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(preview.isFinishing());
    }
}
