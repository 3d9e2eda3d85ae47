/*
 * Robolectric tests for three list features: thumbnail loading into ThumbView, the download
 * centre's list of unfinished tasks, and daily wallpaper paging through WallpaperListLoader and
 * the home page. Each test works against the stub server from ServerRule. That server hands out
 * files under /files/, reports the requests it received at /admin paths, and fails the next call
 * to a path posted under /admin/fail. Load callbacks append the loaded path to the shared told
 * list, so its size counts finished loads. Work posted to the main looper with a delay only runs
 * when the looper clock moves, which is why awaitDelayed advances it between checks.
 */
package com.selrorix.homepage.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.HomePageActivity;
import com.selrorix.homepage.PageNavigator;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;
import com.selrorix.homepage.downloadcenter.DownloadCenterWallpaperFragment;
import com.selrorix.homepage.view.ThumbView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import panel.TaskFileData;
import panel.WallpaperListLoader;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Every network URL in these tests is built with server.url. The admin paths let a test read
     * back what the code under test asked for.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Holds the paths reported by load callbacks, in the order they arrived. Tests wait on its
     * size and compare its contents.
     */
    private final List<String> told = new ArrayList<String>();

    /**
     * Encodes a blank RGB image of the given size, with every pixel zero, as PNG bytes. Tests
     * write these bytes to disk or serve them, so a decode has a known width and height to check.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static TaskFileData file(String path) {
        TaskFileData file = new TaskFileData();
        file.setPath(path);
        return file;
    }

    /**
     * The gray colour is what the assertions see as a ColorDrawable until a bitmap arrives. The
     * compute size is the size a loaded bitmap is expected to have: a 400x600 file shown at
     * 100x150 yields a 100x150 bitmap.
     */
    private static ThumbView view(int width, int height) {
        ThumbView view = new ThumbView(ProviderRegistry.getContext());
        view.setColor(Color.GRAY);
        view.setComputeSize(width, height);
        return view;
    }

    /**
     * Returns null while the view shows its placeholder or anything other than a BitmapDrawable,
     * so a test can wait on shown(view) != null.
     */
    private static Bitmap shown(ThumbView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * Waits as await does, with the main looper's clock running, for work posted with a delay.
     */
    private static void awaitDelayed(java.util.function.BooleanSupplier condition) {
        // On each poll, the main looper clock moves 50 ms so that delayed posts can run before the
        // condition is checked.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Returns the server's record of file requests as text. Tests search it for <path> entries and
     * count its <item> elements.
     */
    private String fileRequests() {
        return server.request("GET", "/admin/file_request", null);
    }

    @Test
    public void aThumbnailIsDecodedOnceAtItsSizeThenCached() throws Exception {
        File image = new File(DeviceInfo.getAbsolutePath("thumbs/t1.png"));
        image.getParentFile().mkdirs();
        java.nio.file.Files.write(image.toPath(), png(400, 600));
        TaskFileData file = file(image.getPath());
        ThumbView first = view(100, 150);
        ThumbView second = view(100, 150);
        // A true result means a load was started for a file that is not cached yet. The view keeps
        // its colour placeholder until the load finishes.
        assertTrue(first.updateThumbail(file, told::add));
        assertTrue(first.getDrawable() instanceof ColorDrawable);
        // A second view asks for the same file while the first load is still running.
        second.updateThumbail(file, told::add);
        awaitDelayed(() -> told.size() == 2);
        assertEquals(Arrays.asList(image.getPath(), image.getPath()), told);
        assertEquals(100, shown(first).getWidth());
        assertEquals(150, shown(first).getHeight());
        // Both views hold the very same Bitmap instance, so a single decode served both requests.
        assertSame(shown(first), shown(second));

        // Once the bitmap is cached, a new view gets it straight away. The callback runs without
        // any waiting, which takes told to 3.
        ThumbView later = view(100, 150);
        later.updateThumbail(file, told::add);
        assertEquals(3, told.size());
        assertSame(shown(first), shown(later));

        ThumbView none = view(100, 150);
        // A null file starts no load, returns false and leaves the placeholder in place.
        assertFalse(none.updateThumbail(null));
        assertTrue(none.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void aMissingThumbnailIsDownloadedToItsPath() throws Exception {
        server.putFile("t8.png", png(40, 60));
        // The path sits under the app's storage but no file exists there yet, so the loader has to
        // fetch it from the URL.
        TaskFileData file = file(DeviceInfo.getAbsolutePath("thumbs/t8.png"));
        file.setUrl(server.url("/files/t8.png"));
        ThumbView view = view(40, 60);
        view.updateThumbail(file, told::add);
        await(() -> !told.isEmpty());
        assertTrue(fileRequests().contains("<path>t8.png</path>"));
        // The downloaded bytes were saved at the file's own path, and the 40-pixel width shows
        // they were decoded from there.
        assertTrue(new File(file.getPath()).isFile());
        assertEquals(40, shown(view).getWidth());

        // a file outside the app's storage is not the server's
        TaskFileData outside = file("/nowhere/t8.png");
        outside.setUrl(server.url("/files/t8.png"));
        ThumbView other = view(40, 60);
        other.updateThumbail(outside, told::add);
        // Gives the loader twenty rounds of looper time and real sleep, about a second in total,
        // to make any request it would make.
        for (int i = 0; i < 20; i++) {
            awaitDelayed(() -> true);
            Thread.sleep(50);
        }
        // Splitting on "<item>" gives 2 pieces for a single item, so only the first download was
        // ever requested.
        assertEquals(2, fileRequests().split("<item>").length);
        assertTrue(other.getDrawable() instanceof ColorDrawable);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThumbnailThatDidNotDecodeIsLoadedAgain() throws Exception {
        // an empty file outside the app's storage, and a downloaded file that is no image
        File local = File.createTempFile("thumb", ".png");
        local.deleteOnExit();
        server.putFile("t9.png", new byte[] {1, 2, 3});
        TaskFileData downloaded = file(DeviceInfo.getAbsolutePath("thumbs/t9.png"));
        downloaded.setUrl(server.url("/files/t9.png"));
        // The first pass uses an empty file outside the app's storage; the second uses a
        // downloaded file that holds three non-image bytes. Native graphics mode makes decoding
        // read real bytes, so both of these first loads fail.
        for (TaskFileData file : Arrays.asList(file(local.getPath()), downloaded)) {
            view(40, 60).updateThumbail(file);
            // A path stays in pendingWorkers while its load runs. Once the key is gone, the failed
            // load is over.
            awaitDelayed(() -> !ThumbLoader.getInstance().pendingWorkers.containsKey(file.getPath()));
            // A valid PNG now sits at the same path. A fresh view showing it proves the failed
            // decode was not cached.
            java.nio.file.Files.write(new File(file.getPath()).toPath(), png(40, 60));
            ThumbView again = view(40, 60);
            again.updateThumbail(file);
            awaitDelayed(() -> shown(again) != null);
        }
    }

    @Test
    public void aThumbnailShownAtOnceLoadsOnItsNextUpdate() throws Exception {
        File image = new File(DeviceInfo.getAbsolutePath("thumbs/t3.png"));
        image.getParentFile().mkdirs();
        java.nio.file.Files.write(image.toPath(), png(40, 60));
        ThumbView view = view(40, 60);
        // The immediate-return call is made before anything is loaded. The updateThumbail call
        // that follows must still start a real load.
        view.updateThumbailImmediateReturn(file(image.getPath()));
        view.updateThumbail(file(image.getPath()), told::add);
        awaitDelayed(() -> !told.isEmpty());
        assertEquals(40, shown(view).getWidth());

        // a load that fails after the view was cleared leaves the default
        view.updateThumbail(null);
        // A result for the old path arrives with a null bitmap after the view was cleared.
        view.loadFinish(image.getPath(), null, 40, 60);
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }

    /**
     * Inserts a download task row. The test below shows that rows with retry count "100" are left
     * out of the list, while "40" and null are kept.
     */
    private static void task(String id, String title, String retryCount) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId(id);
        task.setTitle(title);
        task.setRetryCount(retryCount);
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
    }

    @Test
    public void theDownloadCentreListsUnfinishedTasks() {
        task("1", "Dunes", "40");
        task("2", "Sea", null);
        task("3", "Done", "100");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadCenterWallpaperFragment fragment = new DownloadCenterWallpaperFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) fragment.getView().findViewById(R.id.download_center_wallpaper_fragment_listview);
        CursorAdapter adapter = (CursorAdapter) list.getAdapter();
        // The fragment's loader fills the adapter's cursor off the calling thread, so the test
        // waits until a cursor is set.
        await(() -> adapter.getCursor() != null);
        // Of the three rows, only "Dunes" and "Sea" are unfinished.
        assertEquals(2, adapter.getCount());
        assertEquals("Dunes", ((TextView) adapter.getView(0, null, list)).getText().toString());
        assertEquals("Sea", ((TextView) adapter.getView(1, null, list)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(android.R.id.empty).getVisibility());

        // The cursor is kept here because removing the fragment must close it and drop the loader
        // registered under 2014.
        android.database.Cursor cursor = adapter.getCursor();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(cursor.isClosed());
        assertEquals(null, activity.getSupportLoaderManager().getLoader(2014));

        // none unfinished
        task("1", "Dunes", "100");
        task("2", "Sea", "100");
        DownloadCenterWallpaperFragment empty = new DownloadCenterWallpaperFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        ListView emptyList = (ListView) empty.getView().findViewById(R.id.download_center_wallpaper_fragment_listview);
        await(() -> ((CursorAdapter) emptyList.getAdapter()).getCursor() != null);
        assertEquals(0, emptyList.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getView().findViewById(android.R.id.empty).getVisibility());
    }

    /**
     * Builds a daily entry whose sequence and wallpaper id are both the given id.
     */
    private static DailyWallpaper daily(String date, String id) {
        DailyWallpaper daily = new DailyWallpaper();
        daily.setDate(date);
        daily.setSequence(id);
        LocalWallpaperData wallpaper = new LocalWallpaperData();
        wallpaper.setId(id);
        daily.setWallpaper(wallpaper);
        return daily;
    }

    /**
     * Stores three local entries dated 20140105 and gives the server two older entries dated
     * 20140104 to answer with.
     */
    private void threeDailyAndTwoOlderOnTheServer() {
        ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(
                Arrays.asList(daily("20140105", "51"), daily("20140105", "52"), daily("20140105", "53")), null);
        server.add("daily", "<daily><date>20140104</date><sequence>1</sequence><wallpaper><id>41</id></wallpaper></daily>");
        server.add("daily", "<daily><date>20140104</date><sequence>2</sequence><wallpaper><id>42</id></wallpaper></daily>");
    }

    @Test
    public void theDailyListLoadsTheNextPage() {
        threeDailyAndTwoOlderOnTheServer();
        final int[] errors = {0};
        WallpaperListLoader loader = new WallpaperListLoader(new AbstractWaterfallAdapter(ProviderRegistry.getContext())) {
            @Override
            public void handleError(ProtocolErrorPackage error) {
                errors[0]++;
                super.handleError(error);
            }
        };
        // Both calls look at items near the end of the list. The test checks that together they
        // send only one request.
        loader.setEndShowItem(2);
        loader.setEndShowItem(3);
        await(() -> loader.getEndUpdateItem() == 2);
        String sent = server.request("GET", "/admin/dailylistdata", null);
        // Splitting on "<item>" gives 2 pieces, so exactly one page request went out. It asked
        // with day 20140106, while the newest stored date is 20140105.
        assertEquals(2, sent.split("<item>").length);
        assertTrue(sent.contains("<day>20140106</day>"));
        // After the page arrives, the stored counts per date are 3 for 20140105 and the 2 new
        // entries for 20140104.
        assertEquals("[Pair{20140105 3}, Pair{20140104 2}]",
                ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().getDateCounts().toString());

        // after an error the next look past the end asks again
        server.request("POST", "/admin/fail/dailylistdata", "");
        // This request fails on the server. The error handler runs once, and the end update item
        // stays at 2.
        loader.setEndShowItem(3);
        await(() -> errors[0] == 1);
        assertEquals(2, loader.getEndUpdateItem());
        // Looking at item 3 again sends a fresh request instead of staying blocked by the failure.
        // Its error makes the count 2.
        loader.setEndShowItem(3);
        await(() -> errors[0] == 2);
    }

    @Test
    public void theHomePageShowsTheNextDailyPageAtItsEnd() {
        threeDailyAndTwoOlderOnTheServer();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // In this layout the list is the second child of page_content.
        ListView list = (ListView) ((ViewGroup) PageNavigator.getInstance().getCurrentFragment().getView()
                .findViewById(R.id.page_content)).getChildAt(1);
        assertEquals(3, list.getCount());
        // Selecting the last of the 3 local rows pulls in the older page, which takes the count to
        // 5.
        list.setSelection(2);
        await(() -> list.getCount() == 5);
    }
}
