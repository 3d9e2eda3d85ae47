/*
 * Robolectric tests for fetching wallpaper source data and for the detail-page download flow
 * against the stub server. The first test runs WallpaperSourceFetcher three times: a fresh fetch,
 * a repeat with the same id and hash that must not request the file again, and an id whose file is
 * not served. The second test wires a PreviewPaperData, a WallpaperDownloader and the Home
 * listener together. It then walks the preview button state from waiting through paused,
 * downloaded and set as next theme, and ends with the offline path and a fresh downloader that has
 * no listener. Home pauses the download at its first progress call, so the test can check the
 * ongoing notification and then resume.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.download.DownloadEvents;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.homepage.impl.HomeListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDownloadTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static List<Notification> shown() {
        Context context = ProviderRegistry.getContext();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Counts "<item>" tags in the server's file request log: a log with two items splits into
     * three parts, giving 2.
     */
    private int fileRequests() {
        return server.request("GET", "/admin/file_request", null).split("<item>").length - 1;
    }

    @Test
    public void aSourceIsFetchedWhenItsHashIsNotTheStoredOne() {
        server.putFile("src/7.xml", "<wallpaper><id>7</id><name>Dunes</name></wallpaper>".getBytes());
        LocalWallpaperData local = new LocalWallpaperData();
        local.setId("7");
        // The hash is set on the local row; the served XML has none, yet the parsed source data
        // reports "h7".
        local.setHash("h7");
        local.put("source_path", "src/7.xml");
        DownloadEvents events = new DownloadEvents();
        WallpaperSourceFetcher.fetchWallpaperSource(local, events);
        await(() -> events.has("finish"));
        assertEquals("Dunes", WallpaperXmlParser.getWallpaperSourceData("7").getName());
        assertEquals("h7", WallpaperXmlParser.getWallpaperSourceData("7").getHash());
        // The list provider tracks the fetch under the path "source_7", which must be finished.
        assertTrue(ProviderRegistry.getListProvider().getItemByPath("source_7").isFinished());
        assertTrue(shown().isEmpty());

        // This repeat is checked without waiting: it reports only finish, and the file request
        // count stays at 1.
        DownloadEvents again = new DownloadEvents();
        WallpaperSourceFetcher.fetchWallpaperSource(local, again);
        assertEquals("[finish]", again.names.toString());
        assertEquals(1, fileRequests());

        // Changing the id to 8 and pointing at a path never put on the server ends in a connection
        // error, with no source data saved for "8".
        local.setId("8");
        local.put("source_path", "src/8.xml");
        DownloadEvents missing = new DownloadEvents();
        WallpaperSourceFetcher.fetchWallpaperSource(local, missing);
        await(() -> missing.has("exception connectionError"));
        assertNull(WallpaperXmlParser.getWallpaperSourceData("8"));
    }

    /**
     * Records what the downloader tells, and pauses at the first progress of the zip.
     */
    private static class Home implements HomeListener {
        /**
         * Keeps every callback in arrival order; the final sequence is compared as one string.
         */
        final List<String> told = new ArrayList<String>();
        /**
         * Set by the test so the first progress callback can pause the same downloader.
         */
        WallpaperDownloader downloader;
        /**
         * Records whether an ongoing notification was showing at the moment of the pause.
         */
        boolean ongoing;

        public void onPrepare(String id) {
            told.add("prepare " + id);
        }

        public void onDownloadStart(String id) {
            told.add("start " + id);
        }

        /**
         * Pauses only until "pause id" has been recorded, so progress after resume runs on;
         * progress itself is never recorded.
         */
        public void onProgress(String id, int percent) {
            if (!told.contains("pause " + id)) {
                ongoing = shown().stream().anyMatch(shown -> (shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
                downloader.pause();
            }
        }

        public void onProgress(int percent) {
        }

        public void onNoStorage() {
            told.add("no storage");
        }

        public void onDownloadError(String id) {
            told.add("error " + id);
        }

        public void onDownloadFinish(String id) {
            told.add("finish " + id);
        }

        public void onPluginStart() {
            told.add("plugins");
        }

        public void onNoNetwork(String id) {
            told.add("offline " + id);
        }

        public void onDownloadPause(String id) {
            told.add("pause " + id);
        }

        public void onDownloadResume(String id) {
            told.add("resume " + id);
        }
    }

    private static byte[] zip() throws Exception {
        // 4 << 20 is 4 MiB; random bytes barely compress, so the zip stays large and the download
        // reports progress before it ends.
        byte[] image = new byte[4 << 20];
        // The fixed seed gives the same bytes on every run.
        new Random(3).nextBytes(image);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("scene/bg.png"));
            out.write(image);
        }
        return bytes.toByteArray();
    }

    @Test
    public void theDetailPageDownloadsPluginsThenTheWallpaper() throws Exception {
        server.putFile("plugin/p1.apk", new byte[]{7});
        server.putFile("user/wallpaper/81/81.zip", zip());
        Wallpaper source = new Wallpaper();
        source.setId("81");
        source.getZipFile().setPath("user/wallpaper/81/81.zip");
        source.getPluginOne().setName("p1");
        source.getPluginOne().setPath("plugin/p1.apk");
        LocalWallpaperData row = new LocalWallpaperData();
        row.setId("81");
        row.setName("Dunes");
        row.getZipFile().setPath("user/wallpaper/81/81.zip");
        // The row is inserted so that reloading it after the download reflects the stored state.
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().insert(row);
        PreviewPaperData data = new PreviewPaperData();
        data.setPaperLocalData(row);
        List<String> loads = new ArrayList<String>();
        data.setListener(new SourceDataListener() {
            public void souceDataLoadFinish(String id) {
                loads.add("loaded " + id);
            }

            public void souceDataLoadNotDownload(String id) {
                loads.add("none " + id);
            }
        });
        // No source data is saved yet, so the listener hears "none 81".
        data.loadSourceData(false);
        Home home = new Home();
        WallpaperDownloader downloader = new WallpaperDownloader();
        home.downloader = downloader;
        downloader.setWallpaperData(data);
        downloader.setHomeListener(home);
        // without source data the start waits
        assertTrue(downloader.startDownload(true));
        assertEquals(1, downloader.getPreviewButtonState());
        assertEquals(0, fileRequests());
        // Saving the source for 81 lets the next load report "loaded 81".
        WallpaperXmlParser.saveWallpaperSourceData(source, null);
        data.loadSourceData(true);
        assertEquals("[none 81, loaded 81]", loads.toString());
        // Starts the download that startDownload left waiting; the state stays 1 while it runs.
        downloader.resumeIfPending();
        assertEquals(1, downloader.getPreviewButtonState());
        await(() -> home.told.contains("pause 81"));
        // State 2 is expected once the pause from Home has taken effect.
        await(() -> downloader.getPreviewButtonState() == 2);
        assertTrue(home.ongoing);
        // The plugin is already on disk at the pause, so plugins come before the wallpaper zip.
        assertTrue(new File(DeviceInfo.getAbsolutePath("plugin/p1.apk")).isFile());
        assertTrue(downloader.resume());
        await(() -> home.told.contains("finish 81"));
        // Prepare and start each come twice before the pause, and a third start follows resume.
        assertEquals("[prepare 81, prepare 81, plugins, start 81, start 81, pause 81, resume 81, start 81, finish 81]", home.told.toString());
        // The zip entry is unpacked next to the zip, under user/wallpaper/81.
        assertTrue(new File(DeviceInfo.getAbsolutePath("user/wallpaper/81/scene/bg.png")).isFile());
        // The completion notification takes its title from the row name "Dunes".
        assertTrue(shown().stream().anyMatch(shown -> "Dunes".equals(shown.extras.getString(Notification.EXTRA_TITLE))
                && "Download complete".equals(shown.extras.getString(Notification.EXTRA_TEXT))));

        // Reloading the stored row moves the state to 3, and choosing 81 as next theme moves it to
        // 4.
        data.setPaperLocalData(ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find("81"));
        assertEquals(3, downloader.getPreviewButtonState());
        WallpaperSetting.setNextTheme("81");
        assertEquals(4, downloader.getPreviewButtonState());

        // With ServerRule.network(-1), startDownload returns false, the listener hears "offline
        // 81" and the latest alert dialog shows the no-network message.
        ServerRule.network(-1);
        assertFalse(downloader.startDownload(true));
        assertTrue(home.told.contains("offline 81"));
        assertEquals(ProviderRegistry.getContext().getString(com.selrorix.R.string.notification_download_no_network_alert_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // another paper of the same plugin, on a page of its own, is not downloading yet
        LocalWallpaperData next = new LocalWallpaperData();
        // The same source is saved again under id 82, so the fresh downloader sees loaded source
        // data but has not started.
        next.setId("82");
        source.setId("82");
        WallpaperXmlParser.saveWallpaperSourceData(source, null);
        data.setPaperLocalData(next);
        data.loadSourceData(true);
        WallpaperDownloader fresh = new WallpaperDownloader();
        fresh.setWallpaperData(data);
        // State 0 is what a downloader reports before any start.
        assertEquals(0, fresh.getPreviewButtonState());
        // nothing listens to it yet
        assertFalse(fresh.startDownload(true));
    }
}
