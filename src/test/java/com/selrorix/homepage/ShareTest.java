/*
 * Tests the share screen, whose four icons appear one after another and close one after another,
 * each tap sending a share intent. open() pauses drawing frames, so the icons' animations move
 * only as the main looper's clock is advanced. step() advances that clock until the visibility
 * pattern changes, so each assertion sees one icon appear or hide. tap() clicks and returns
 * whatever activity was started, and events() joins the stored event values to check what the taps
 * recorded. Whether a next theme is set decides if the fourth icon shows.
 */
package com.selrorix.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The array order fixes each icon's position in the pattern that shown() builds: "1000" means
     * only the first share icon is visible.
     */
    private static final int[] ICONS = {R.id.share_to_weixin_image, R.id.share_to_weibo_image,
            R.id.share_to_qq_image, R.id.share_to_weixin_friends_image};

    /** The icons that show, as 1 or 0 in their order. */
    private static String shown(Activity activity) {
        // Builds one character per icon, for example "1100" when the first two are visible.
        StringBuilder shown = new StringBuilder();
        for (int id : ICONS) {
            shown.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return shown.toString();
    }

    /** Runs frames until an icon shows or hides (at most 100); the icons that show then. */
    private static String step(Activity activity) {
        String before = shown(activity);
        // Advances at most 100 frames of 20 ms, 2 s of looper time. If nothing changes in that
        // time it returns the same pattern, which is how a test checks that an icon never appears.
        for (int frame = 0; frame < 100 && shown(activity).equals(before); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return shown(activity);
    }

    /** Opens the screen with the frames following the looper's clock. */
    private static Activity open(Intent intent) {
        // Set before setup, so even the first frames of the entry animation wait for the clock.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(ShareSelrorixWallpaperActivity.class,
                intent.setClass(ProviderRegistry.getContext(), ShareSelrorixWallpaperActivity.class)).setup().get();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started no activity.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static String events() {
        // Each stored event's "values" as text, joined in load order with ", ".
        return ProviderRegistry.getDatabaseModule().getUaEventDao().loadAll().stream()
                .map(event -> event.get("values").toString()).collect(Collectors.joining(", "));
    }

    @Test
    public void iconsOpenShareAndCloseInTurn() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // With the first icon's package installed, its shares go straight to that package; the
        // second icon's target is not installed, so its share goes through the chooser.
        shadowOf(ProviderRegistry.getContext().getPackageManager()).installPackage(weixin);
        // A next theme counts as a set wallpaper: the fourth icon shows, and Back closes all four.
        WallpaperSetting.setNextTheme("5");
        Activity activity = open(new Intent().putExtra("imageUrl", "http://localhost/5.jpg")
                .putExtra("weiboText", "My wallpaper"));
        assertEquals("1000", step(activity));
        assertEquals("1100", step(activity));
        assertEquals("1110", step(activity));
        assertEquals("1111", step(activity));

        // An installed target gets the share; another goes through the chooser.
        Intent sent = tap(activity, R.id.share_to_weixin_image);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The direct share carries the imageUrl extra alone as its text.
        assertEquals("http://localhost/5.jpg", sent.getStringExtra(Intent.EXTRA_TEXT));
        Intent chooser = tap(activity, R.id.share_to_weibo_image);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent weibo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(weibo.getPackage());
        // The chooser's share carries the weiboText extra, a space, then the URL.
        assertEquals("My wallpaper http://localhost/5.jpg", weibo.getStringExtra(Intent.EXTRA_TEXT));
        sent = tap(activity, R.id.share_to_weixin_friends_image);
        assertEquals("com.tencent.mm", sent.getPackage());
        // The fourth icon sends a fixed text instead of the URL.
        assertEquals("Lighten your screen www.share-home.example", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(PreferenceManager.getInstance().getBoolean("share_clicked", false));
        assertEquals("share{ua_action=weixin}, share{ua_action=weibo}, share{ua_action=friends}", events());

        // Back closes them in turn, the last one too while a wallpaper is set, then finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("0111", step(activity));
        assertEquals("0011", step(activity));
        assertEquals("0001", step(activity));
        assertFalse(activity.isFinishing());
        assertEquals("0000", step(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingImageUrlSharesNothing() {
        // No imageUrl extra and no next theme are given.
        Activity activity = open(new Intent().putExtra("weiboText", "My wallpaper"));
        assertEquals("1000", step(activity));
        assertEquals("1100", step(activity));
        assertEquals("1110", step(activity));
        assertEquals("1110", step(activity)); // the last icon shows only while a wallpaper is set
        for (int id : new int[]{R.id.share_to_weixin_image, R.id.share_to_weibo_image, R.id.share_to_qq_image}) {
            // Without an image URL, none of the first three icons starts anything.
            assertNull(tap(activity, id));
        }
        // Without a wallpaper set, a tap on the container closes three icons and finishes.
        activity.findViewById(R.id.share_wallpaper_container).performClick();
        // Only the three icons shown close in turn, and finishing waits for the last of them.
        assertEquals("0110", step(activity));
        assertEquals("0010", step(activity));
        assertFalse(activity.isFinishing());
        assertEquals("0000", step(activity));
        assertTrue(activity.isFinishing());
    }
}
