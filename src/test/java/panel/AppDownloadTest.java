/*
 * Robolectric tests of what follows a download, backed by a stub server rule that serves files,
 * logs requests and answers SQL on the app's tables. The first test clicks download notifications.
 * An APK of an app that is not installed opens an install session, the same APK with version 3
 * installed launches the app instead, and a text file adds no task or install. The second test
 * binds the download status service and follows one panel cell's progress views through a download
 * by way of a registered listener.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.download.DownloadEvents;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.selrorix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static int rows(String sql) {
        // The server returns the query's single value as text, and parseInt throws if that text is
        // not a number.
        return Integer.parseInt(ServerRule.value(sql));
    }

    private boolean logged(String event) {
        // Either an ua_event row or any mention in the server's request log counts, since contains
        // matches the name anywhere in that log.
        return rows("select count(*) from ua_event where _event='" + event + "'") > 0
                || server.request("GET", "/admin/uarequest", null).contains(event);
    }

    private void click(String file) {
        // A download link for org.example.app naming the served file. After the click the method
        // waits for the file on disk, then drains the main looper so tasks queued by then run
        // before the caller asserts.
        NotificationData data = new NotificationData();
        data.setUrl("selrorix://download?package=org.example.app&name=" + file + "&url=" + server.url("/files/" + file));
        NotificationController.handleClick(data);
        await(() -> new File(DeviceInfo.getAbsolutePath("download/" + file)).isFile());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int status(String key) {
        // Wraps the checked RemoteException so the call fits inside await lambdas.
        try {
            return DownloadStatusHelper.getStatus(key);
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PackageInfo app(int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.app";
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        return info;
    }

    @Test
    public void aDownloadedApkIsInstalledUnlessTheSameIsThereToOpen() {
        server.putFile("app.apk", new byte[]{1, 2});
        server.putFile("notes.txt", new byte[]{3});
        Application application = RuntimeEnvironment.getApplication();
        PackageManager manager = application.getPackageManager();
        // Archive info of version 3 for the download path makes the downloaded file read as this
        // app's APK.
        shadowOf(manager).setPackageArchiveInfo(DeviceInfo.getAbsolutePath("download/app.apk"), app(3));
        click("app.apk");
        await(() -> rows("select count(*) from download_task where _owner='app' and _priority='org.example.app'") == 1);
        // Nothing is installed yet, so one installer session opens and no activity starts.
        assertEquals(1, manager.getPackageInstaller().getAllSessions().size());
        assertTrue(logged("apk_download_end"));
        assertTrue(logged("apk_download_install"));
        assertNull(shadowOf(application).getNextStartedActivity());

        ComponentName main = new ComponentName("org.example.app", "org.example.app.Main");
        // With version 3 installed and a launcher activity, the second click opens that activity
        // and the session count stays at 1.
        shadowOf(manager).installPackage(app(3));
        shadowOf(manager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(manager).addIntentFilterForActivity(main, launcher);
        click("app.apk");
        await(() -> shadowOf(application).peekNextStartedActivity() != null);
        assertEquals(main, shadowOf(application).getNextStartedActivity().getComponent());
        assertEquals(1, manager.getPackageInstaller().getAllSessions().size());

        // A non-APK file has no archive info: the task count, started activities and sessions all
        // stay unchanged.
        click("notes.txt");
        assertEquals(1, rows("select count(*) from download_task where _owner='app'"));
        assertNull(shadowOf(application).getNextStartedActivity());
        assertEquals(1, manager.getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void thePanelAsksTheDownloadServiceAndACellFollowsItsDownload() {
        // 2 << 20 is 2,097,152 bytes, so the cell has a running download to follow.
        server.putFile("apps/42.apk", new byte[2 << 20]);
        // Unbound, the helper answers 5. Once the service is bound and the looper idled so the
        // connection is delivered, it answers 0 for this key.
        assertEquals(5, status("panel_42"));
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, DownloadStatusService.class),
                Robolectric.setupService(DownloadStatusService.class).onBind(null));
        DownloadStatusHelper.bindService();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, status("panel_42"));

        PanelItem item = new PanelItem(application) {
            @Override
            public String getId() {
                return "42";
            }
        };
        // The cell holds the two views the listener toggles and the item as its tag; the last part
        // of the test shows the listener acts only while the tag is still that item.
        FrameLayout cell = new FrameLayout(application);
        View progress = new View(application);
        progress.setId(R.id.icon_download_progress);
        View container = new View(application);
        container.setId(R.id.icon_download_progress_container);
        cell.addView(progress);
        cell.addView(container);
        cell.setTag(item);
        String key = DownloadStatusHelper.buildKey(item);
        DownloadStatusHelper.addListener(key, new AppDownloadListener(item, cell));
        DownloadItem download = DownloadEvents.create("apps/42.apk");
        download.setTag(key);
        download.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Status reads 1 after start and the progress views show; at status 3 both views are
        // hidden.
        assertEquals(1, status(key));
        await(() -> progress.getVisibility() == View.VISIBLE && container.getVisibility() == View.VISIBLE);
        await(() -> status(key) == 3);
        await(() -> progress.getVisibility() == View.GONE && container.getVisibility() == View.GONE);

        // the cell shows another item now: the listener leaves it as it is
        cell.setTag("other");
        // Set by hand, so a listener still acting on this cell would hide it again.
        container.setVisibility(View.VISIBLE);
        DownloadItem again = DownloadEvents.create("apps/42.apk");
        again.setTag(key);
        again.start();
        await(again::isFinished);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
