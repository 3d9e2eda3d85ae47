/*
 * Tests where the splash screen goes next: home after two seconds, the first-run preview once when
 * a downloaded wallpaper exists, and, for a resource package intent, home after copying that
 * package's wallpaper files. A ServerRule stub server answers event uploads and file downloads.
 * idle() moves the main looper's clock and start() builds the splash and runs its queued work.
 * resourcePackage() installs a zip as a package's apk and writes a source file for paper 5, and
 * row() and taskMessage() read back that paper's database rows.
 */
package com.selrorix.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        // idleFor runs tasks due within the time, then idle runs any those tasks posted without
        // moving the clock further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static WelcomeActivity start(Intent intent) {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Runs work queued during setup now, so the test's first checks see it.
        idle(0);
        return splash;
    }

    private static String read(String path) throws Exception {
        byte[] bytes = FileBytesUtil.readBytes(path);
        // Null when the file does not exist; otherwise the bytes as text in the default charset.
        return bytes == null ? null : new String(bytes);
    }

    @Test
    public void theSplashOpensHomeOrOnceThePreview() {
        // frames only when the test asks: drawing would play the splash's animation to its end at once
        ShadowChoreographer.setPaused(true);
        WelcomeActivity splash = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_welcome_bg)).getDrawable());
        // Back returns true and the splash stays open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // kept, or already sent to the server
        assertTrue((ProviderRegistry.getDatabaseModule().getUaEventDao().loadAll() + server.request("GET", "/admin/uarequest", null))
                .contains("open_selrorix_application"));
        // Nothing starts at 1900 ms; home starts, and the splash finishes, by 2000 ms.
        idle(1900);
        assertNull(started());
        assertFalse(splash.isFinishing());
        idle(100);
        assertEquals(HomePageActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // a first run with a downloaded wallpaper, ours not the live one: the preview, once
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId("3");
        task.setRetryCount("100");
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
        start(new Intent());
        idle(2000);
        assertEquals(WallpaperStagePreviewActivity.class.getName(), started().getComponent().getClassName());
        // The splash hands paper 3 to the paper provider for the preview.
        assertEquals(3, ProviderRegistry.getPaperProvider().getPaperId());
        // A second start goes home, so the preview shows only once.
        start(new Intent());
        idle(2000);
        assertEquals(HomePageActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Package res5 holds paper 5's files as the given version, a null background left out; the paper needs a plugin. */
    private Intent resourcePackage(String version, String background) throws Exception {
        // The zip is written in the cache directory and serves as the package's apk through
        // sourceDir.
        File apk = new File(app.getCacheDir(), "res5.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            String[][] entries = {{"wallpaper/5/bg.jpg", background}, {"wallpaper/5/anim.vlp", "vlp"}, {"wallpaper/5/anim.001", "frame"}};
            for (String[] entry : entries) {
                // A null background leaves bg.jpg out of the zip while the source still lists it.
                if (entry[1] == null) {
                    continue;
                }
                // Files sit under assets/fenrovel/, followed by the paper's relative path.
                zip.putNextEntry(new ZipEntry("assets/fenrovel/" + entry[0]));
                zip.write(entry[1].getBytes());
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.res5";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        // signed as this app is
        info.signatures = new Signature[]{new Signature("5e1f")};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = info.signatures;
        shadowOf(app.getPackageManager()).installPackage(info);

        // The source lists bg.jpg and anim.vlp as resources and names plugins/5.zip as its plugin,
        // which the dialog later offers to download.
        Wallpaper source = new Wallpaper();
        source.setId("5");
        source.setVersion(version);
        for (String path : new String[]{"wallpaper/5/bg.jpg", "wallpaper/5/anim.vlp"}) {
            ResourceItem resource = new ResourceItem();
            resource.setPath(path);
            source.addResource(resource);
        }
        source.getPluginOne().setPath("plugins/5.zip");
        File data = new File(app.getCacheDir(), "source5.xml");
        try (FileOutputStream out = new FileOutputStream(data)) {
            // The record is written in the data provider's parser format, and the intent passes
            // its path.
            out.write(ProviderRegistry.getDataProvider().getParser().format(source).getBytes());
        }
        return new Intent("action.com.selrorix.OPEN_FROM_RESOUCE").putExtra("paper_id", "5")
                .putExtra("package_name", "com.example.res5").putExtra("wallpaper_name", "Sea")
                .putExtra("wallpaper_sourcedata", data.getPath());
    }

    private static LocalWallpaperData row() {
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find("5");
    }

    private static String taskMessage() {
        return ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().find("5").getErrorMessage();
    }

    @Test
    public void aResourcePackageBringsItsWallpaper() throws Exception {
        // Paper 5 already has a wallpaper row, which the copy later updates.
        LocalWallpaperData paper = new LocalWallpaperData();
        paper.setId("5");
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().insert(paper);

        // another app's package, or one that lacks a listed file, brings nothing
        Intent other = resourcePackage("2", "bg2");
        // A different signature on the package makes it another app's: nothing is copied, no
        // dialog opens, and home still opens with paper 5.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.res5").signatures = new Signature[]{new Signature("0be7")};
        start(other);
        assertNull(read("wallpaper/5/bg.jpg"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(2000);
        assertEquals("5", started().getStringExtra("paper_id"));
        start(resourcePackage("2", null));
        // With one listed file missing, even files that are present, such as anim.001, are not
        // copied.
        assertNull(read("wallpaper/5/anim.001"));
        idle(2000);
        assertEquals("5", started().getStringExtra("paper_id"));

        // new: its files are copied, the row pinned, a task row kept; closing the dialog unpins it
        start(resourcePackage("2", "bg2"));
        assertEquals("bg2", read("wallpaper/5/bg.jpg"));
        assertEquals("frame", read("wallpaper/5/anim.001"));
        // A successful copy leaves status "1", pinned "1" and a task row whose message is "1".
        assertEquals("1", row().getString("status"));
        assertEquals("1", row().getString("pinned"));
        assertEquals("1", taskMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tip_download_plugin, "Sea", "Sea"), shadowOf(dialog).getMessage());
        // Cancelling the dialog sets pinned and the task message to "0" and shows a removed toast.
        dialog.cancel();
        idle(0);
        assertEquals("0", row().getString("pinned"));
        assertEquals("0", taskMessage());
        assertEquals(app.getString(R.string.reource_already_remove, "Sea"), ShadowToast.getTextOfLatestToast());
        idle(2000);
        Intent home = started();
        // Home opens with the simple-wallpaper category and paper 5.
        assertEquals("com.selrorix.intent.category.SHOW_SIMPLE_WALLPAPER", home.getCategories().iterator().next());
        assertEquals("5", home.getStringExtra("paper_id"));

        // kept as version 2: not copied again; older: copied; the dialog's button 1 downloads
        Wallpaper local = new Wallpaper();
        local.setId("5");
        local.setVersion("2");
        WallpaperXmlParser.saveWallpaperSourceData(local, null);
        start(resourcePackage("2", "bg3"));
        assertEquals("bg2", read("wallpaper/5/bg.jpg"));
        // An older local version, 1, lets the copy replace bg.jpg with bg3.
        local.setVersion("1");
        WallpaperXmlParser.saveWallpaperSourceData(local, null);
        // The stub server serves the plugin so the download has a file to fetch.
        server.putFile("plugins/5.zip", "plugin".getBytes());
        start(resourcePackage("2", "bg3"));
        assertEquals("bg3", read("wallpaper/5/bg.jpg"));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.download), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The download runs off the test thread, so the test waits until the file exists.
        await(() -> new File(DeviceInfo.getAbsolutePath("plugins/5.zip")).isFile());
        assertTrue(server.request("GET", "/admin/file_request", null).contains("plugins/5.zip"));
    }

    @Test
    public void aPackageThatIsNotInstalledStillOpensHome() {
        // The named package is not installed: no dialog opens, and home still opens with paper 6
        // after two seconds.
        start(new Intent("action.com.selrorix.OPEN_FROM_RESOUCE").putExtra("paper_id", "6")
                .putExtra("package_name", "com.example.gone"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(2000);
        assertEquals("6", started().getStringExtra("paper_id"));
    }
}
