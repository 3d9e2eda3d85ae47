/*
 * Tests wallpaper support against a stub server: importing shared wallpaper archives, per-key send
 * scheduling, and the state files written to disk. archive() puts a zip into the app's shared
 * folder and saves its source data, and startService() runs SetWallpaperService once. await then
 * polls until the database shows the wallpaper as both in the user's list and ready.
 * ServerRule.value queries the stub's event table to count usage events.
 */
package com.fenrovel.wallpaper.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.card.impl.action.IActionMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import panel.FileDeleter;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSupportTest {

    private static Context context() {
        return ProviderRegistry.getContext();
    }

    private static File shared(String name) {
        // The shared folder sits beside the files dir, in a hidden folder named after the package.
        return new File(context().getFilesDir().getParent(), "." + context().getPackageName() + "/shared/" + name);
    }

    private static void archive(String id, String entry) throws Exception {
        // The name has the form wallpaper-<id>.selrorix.zip. A zip renamed to another name is left
        // alone below.
        File zip = shared("wallpaper-" + id + ".selrorix.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The single entry sits under a folder named after the id, and is found there once
            // unpacked.
            out.putNextEntry(new ZipEntry(id + "/" + entry));
            out.write(id.getBytes());
        }
        Wallpaper source = new Wallpaper();
        source.setId(id);
        source.setType("wallpaper_static");
        // Saves the wallpaper's source data with type wallpaper_static and "720" before the
        // service runs.
        WallpaperXmlParser.saveWallpaperSourceData(source, "720");
    }

    private static void startService() {
        // The service is started and destroyed at once. Tests then wait for the database rows with
        // await.
        Robolectric.buildService(SetWallpaperService.class, new Intent()).create().startCommand(0, 1).destroy();
    }

    private static boolean mine(String id) {
        LocalWallpaperData row = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(id);
        // A row counts only when both in-my-list and ready are "1".
        return row != null && "1".equals(row.getInMyList()) && "1".equals(row.getReady());
    }

    private static int uaEvents(String event) {
        return Integer.parseInt(ServerRule.value("select count(*) from ua_event where _event=?", event));
    }

    @Test
    public void sharedArchivesAreUnpackedAppliedAndAddedToMyWallpapers() throws Exception {
        archive("7", "bg.jpg");
        startService();
        await(() -> mine("7"));
        // Once unpacked, the archive is deleted and its entry is found under shared/7.
        assertFalse(shared("wallpaper-7.selrorix.zip").exists());
        assertTrue(shared("7/bg.jpg").exists());
        assertEquals("7", WallpaperSetting.getWallpaper());
        assertEquals(1, uaEvents("simple_wallpaper_set"));
        List<Object[]> got = ProviderRegistry.getProtocolProvider().getJniHandler().getReceived();
        // The last call the JNI handler received carries the applied wallpaper's id in its third
        // argument.
        assertEquals("7", ((IActionMap) got.get(got.size() - 1)[2]).get("id").getValue());

        // an archive already mine is deleted unread; two new ones give two rows; other names stay
        archive("7", "again.txt");
        archive("8", "bg.jpg");
        archive("10", "bg.jpg");
        archive("9", "bg.jpg");
        // Renaming takes archive 9 out of the name pattern, so it is neither imported nor deleted.
        shared("wallpaper-9.selrorix.zip").renameTo(shared("notes.zip"));
        startService();
        await(() -> mine("8") && mine("10"));
        assertFalse(shared("wallpaper-7.selrorix.zip").exists());
        // The archive for 7 is deleted without being unpacked, so its new entry never appears.
        assertFalse(shared("7/again.txt").exists());
        assertTrue(shared("notes.zip").exists());
        // The rows are 7, 8 and 10. Archive 9 never got a row.
        assertEquals(3, ProviderRegistry.getDatabaseModule().getWallpaperDatabase().getAll().size());
    }

    private static boolean sendsAfter(String interval, long millisAgo) {
        DataMap schedules = new DataMap();
        schedules.put("k", interval);
        ProviderRegistry.getDataProvider().put("schedules", null, schedules);
        // Stores the last send time, in epoch milliseconds, the given amount in the past.
        PreferenceManager.getInstance().putString("last_send_package_k", String.valueOf(System.currentTimeMillis() - millisAgo));
        return new PackageShedules().shouldSend(new SheduleKey("k"));
    }

    @Test
    public void packagesAreSentOncePerScheduledInterval() {
        // Each pair brackets the interval. 10s sends after 11000 ms but not after 5000, 2m sends
        // after 121000 but not after 110000, and 1h sends after 3610000 but not after 3590000.
        assertFalse(sendsAfter("10s", 5000));
        assertTrue(sendsAfter("10s", 11000));
        assertFalse(sendsAfter("2m", 110000));
        assertTrue(sendsAfter("2m", 121000));
        assertFalse(sendsAfter("1h", 3590000));
        assertTrue(sendsAfter("1h", 3610000));
        assertFalse(sendsAfter("10s", 0));
        // After resetLastSent, the key sends at once.
        PackageShedules.resetLastSent(new SheduleKey("k"));
        assertTrue(new PackageShedules().shouldSend(new SheduleKey("k")));
        // With no interval stored for the key, it sends even one second after the last send.
        assertTrue(sendsAfter(null, 1000));
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void stateFilesAreWrittenAndRetried() throws Exception {
        String status = String.valueOf(ProviderRegistry.getSystemProvider().getStatusCode());
        // Both state files hold the system provider's status code as text.
        WallpaperStateWriter.writeRunState();
        assertEquals(status, read(DeviceInfo.getRunStateFilePath()));
        WallpaperStateWriter.writeWallpaperState();
        assertEquals(status, read(DeviceInfo.getWallpaperStateFilePath()));

        // -1 means no time has been written yet.
        assertEquals(-1, WallpaperStateWriter.readTime());
        File other = new File(new File(DeviceInfo.getTimeFilePath()).getParent(), "other");
        FileDeleter.writeBytes(new byte[1], other.getPath());
        long before = System.currentTimeMillis();
        // The check on "other" shows that writeTime removes other files in the time file's folder.
        WallpaperStateWriter.writeTime(context());
        assertFalse(other.exists());
        long time = WallpaperStateWriter.readTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());

        FileDeleter.delete(DeviceInfo.getWallpaperStateFilePath());
        // A directory at the state file's path makes each write fail.
        new File(DeviceInfo.getWallpaperStateFilePath(), "blocker").mkdirs();
        WallpaperStateWriter.writeWallpaperState();
        // Retries run on the main looper, and ten seconds of looper time lets them all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int attempts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WallpaperStateWriter")) {
            attempts += item.type == Log.WARN && item.msg.contains("writeWallpaper error") ? 1 : 0;
        }
        // Four failed attempts are logged, the first write included.
        assertEquals(4, attempts);
    }
}
