/*
 * Robolectric tests of the wallpaper detail pager and its pages: the preview adapters that page
 * through database-backed lists, the rows each detail page shows, source and comment fetches from
 * a stub ServerRule, the download, update and use icon, likes, and the home page opening daily
 * pages. A dynamic proxy stands in for DetailHandler; it records each method name in told and
 * answers getLocation with the mutable location array. host() wires an adapter into a
 * PreviewListView on the activity and runs the main looper so pages get built; previewViews is
 * then read to see which paper each position shows. Background work is waited on with
 * ServerRule.await, and events() reads the recorded UA events.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerRule.await;
import static stubserver.ServerRule.sourceVersion;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.R;
import com.selrorix.homepage.HomePageActivity;
import com.selrorix.homepage.PageNavigator;
import com.selrorix.homepage.ShowSetWallpaperActivity;
import com.selrorix.homepage.detail.DetailAdapter;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.IIconsActionProxy;
import com.selrorix.homepage.detail.IconsActionProxyImpl;
import com.selrorix.homepage.detail.view.DetailPageView;
import com.selrorix.homepage.list.ItemCursor;
import com.selrorix.homepage.view.PreviewListView;
import com.selrorix.homepage.view.PreviewPageButton;
import com.selrorix.homepage.view.ThumbView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, told list and
     * location array.
     */
    private final SelrorixRootActivity activity = Robolectric.buildActivity(SelrorixRootActivity.class).setup().get();

    /** What the pages told their detail handler. */
    private final List<String> told = new ArrayList<String>();

    /** The size the detail handler tells the pages. */
    private final int[] location = {360, 640};

    /**
     * getLocation returns the shared array, so a test can change the width between calls. hashCode
     * needs its own case because the default branch returns null, which cannot be unboxed to int.
     * Every boolean method answers false.
     */
    private final DetailHandler handler = (DetailHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{DetailHandler.class}, (proxy, method, args) -> {
                told.add(method.getName());
                switch (method.getName()) {
                    case "getLocation": return location;
                    case "hashCode": return 0;
                    default: return method.getReturnType() == boolean.class ? false : null;
                }
            });

    /**
     * Runs all tasks posted to the main looper. Without this, page building and click handlers
     * posted by the views would not run before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every paper gets source_path "src/<id>.xml", which the source test serves from the stub
     * server. The varargs are key and value pairs, so an odd count throws. The row is inserted
     * before it is returned.
     */
    private static LocalWallpaperData paper(String id, String... keysAndValues) {
        LocalWallpaperData paper = new LocalWallpaperData();
        paper.setId(id);
        paper.put("source_path", "src/" + id + ".xml");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            paper.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().insert(paper);
        return paper;
    }

    /**
     * These tests list tasks at retry count 100 as pages and leave out a task at 40; the module
     * name decides whether a task appears in history.
     */
    private static void task(String id, String retryCount, String moduleName) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId(id);
        task.setRetryCount(retryCount);
        task.setModuleName(moduleName);
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
    }

    /**
     * Joins the values of every stored UA event in load order. Events pile up within a test, as
     * the second slide assertion shows with both entries.
     */
    private static String events() {
        return ProviderRegistry.getDatabaseModule().getUaEventDao().loadAll().stream()
                .map(event -> event.get("values").toString())
                .collect(Collectors.joining(", "));
    }

    /** Shows the adapter's pages in a pager at pos, as the screen that opens them does. */
    private PreviewListView host(AbstractPreviewAdapter adapter, int pos) {
        adapter.setDetailHandler(handler);
        PreviewListView pager = new PreviewListView(activity);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(pos, false);
        idle();
        return pager;
    }

    /**
     * Gives "none" when no page was built at pos. A built page whose paper is not stored gives a
     * null id.
     */
    private static String shown(AbstractPreviewAdapter adapter, int pos) {
        DetailPageView page = (DetailPageView) adapter.previewViews.get(pos);
        return page == null ? "none" : page.getPaperId();
    }

    @Test
    public void listPagersShowARowPerPage() {
        // Papers 1 and 2 are in my list with add times 30 and 10; task 3 is done with module 1,
        // and task 1 is done with no module.
        paper("1", "category", "sea", "type", "static", "in_my_list", "1", "add_time", "30");
        paper("2", "category", "sky", "type", "live", "in_my_list", "1", "add_time", "10");
        paper("3", "category", "sea", "type", "live");
        task("3", "100", "1");
        task("1", "100", null);

        // Category sea holds papers 1 and 3. Opened at position 1 it shows 3, so paper 1 sits at
        // position 0.
        AbstractPreviewAdapter category = new CategoryPreviewAdapter(activity, "sea", 1);
        host(category, 1);
        assertEquals(2, category.getCount());
        assertEquals("3", shown(category, 1));
        assertEquals("1", shown(category, 0));
        // Moving from index 1 to 0 records a left slide. The theme pager below moves from 0 to 1
        // and records a right slide.
        category.setCurIndex(0);
        assertEquals("transition_slide{ua_action=left}", events());

        AbstractPreviewAdapter theme = new ThemePreviewAdapter(activity, "live", 0);
        host(theme, 0);
        assertEquals("2", shown(theme, 0));
        assertEquals("3", shown(theme, 1));
        theme.setCurIndex(1);
        assertEquals("transition_slide{ua_action=left}, transition_slide{ua_action=right}", events());

        // Of the two finished tasks, only task 3 has a module name, and only paper 3 is shown.
        AbstractPreviewAdapter history = new HistoryPreviewAdapter(activity, "history", 0);
        host(history, 0);
        assertEquals(1, history.getCount());
        assertEquals("3", shown(history, 0));

        // Paper 2 (add time 10) comes before paper 1 (add time 30).
        AbstractPreviewAdapter list = new ListPreviewAdapter(activity, "list", 0);
        host(list, 0);
        assertEquals("2", shown(list, 0));
        assertEquals("1", shown(list, 1));

        // No paper has category land, so the pager has no pages and its current index is -1.
        AbstractPreviewAdapter none = new CategoryPreviewAdapter(activity, "land", 0);
        host(none, 0);
        assertEquals(0, none.getCount());
        assertEquals(-1, none.getCurIndex());
    }

    @Test
    public void aClosedPagerLeavesNoPageToTheNextScreen() {
        paper("15", "category", "old");
        paper("16", "category", "old");
        paper("17", "category", "old");
        AbstractPreviewAdapter closed = new CategoryPreviewAdapter(activity, "old", 0);
        // Moving to position 2 makes the pager build pages away from position 0 before the adapter
        // is destroyed.
        host(closed, 0).setCurrentItem(2, false);
        idle();
        closed.destroy();
        SelrorixRootActivity next = Robolectric.buildActivity(SelrorixRootActivity.class).setup().get();
        // Built on a new activity: its first page must use that activity's context, so no page
        // from the destroyed pager is reused.
        AbstractPreviewAdapter opened = new CategoryPreviewAdapter(next, "old", 0);
        host(opened, 0);
        assertSame(next, ((View) opened.previewViews.get(0)).getContext());
    }

    /**
     * All dailies built here share sequence 1 and differ only by date.
     */
    private static DailyWallpaper daily(String date, LocalWallpaperData paper) {
        DailyWallpaper daily = new DailyWallpaper();
        daily.setDate(date);
        daily.setSequence("1");
        daily.setWallpaper(paper);
        return daily;
    }

    @Test
    public void otherPagersShowTheirRows() {
        // Only paper 4 is stored. Tasks 4 and 5 are at 100 and task 6 is at 40, so the favorite
        // pager counts two rows.
        paper("4");
        task("4", "100", null);
        task("5", "100", null);
        task("6", "40", null);
        AbstractPreviewAdapter favorite = new FavoritePreviewAdapter(activity, "favorite", 0);
        host(favorite, 0);
        assertEquals(2, favorite.getCount());
        assertEquals("4", shown(favorite, 0));
        // the row of task 5 is gone
        assertNull(shown(favorite, 1));
        // The test asserts nothing after these calls, so they only have to complete on a pager
        // whose second page has no paper.
        favorite.showBigPreviewViews();
        favorite.hideBigPreviewViews();

        ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(
                Arrays.asList(daily("20140105", paper("7")), daily("20140104", paper("8"))), null);
        AbstractPreviewAdapter daily = new PaperPreviewAdapter(activity, "daily", 1);
        host(daily, 1);
        // Opened at 1, the pager shows paper 8, so the later date 7 comes first.
        assertEquals("8", shown(daily, 1));
        assertEquals("7", shown(daily, 0));

        // The pages follow the order of the ItemCursor given to the adapter: 9, 10, 11.
        AbstractPreviewAdapter liked = new DesignerLikePreviewAdapter(activity, "like", 1,
                new ItemCursor(Arrays.asList(paper("9"), paper("10"), paper("11"))));
        host(liked, 1);
        assertEquals(3, liked.getCount());
        assertEquals("10", shown(liked, 1));
        assertEquals("11", shown(liked, 2));
    }

    /**
     * Counts the "<item>" markers in the stub's request log for that path: n markers split the
     * text into n+1 pieces, so "a<item>b<item>c" gives 3 - 1 = 2.
     */
    private int asked() {
        return server.request("GET", "/admin/wallpaperrequest", null).split("<item>").length - 1;
    }

    @Test
    public void onePaperIsFetchedOnceWhenNotStored() {
        // Paper 12 is already stored, so opening it must not ask the server for it.
        paper("12");
        AbstractPreviewAdapter stored = new WallpaperPreviewAdapter(activity, "simple", 0, "12");
        host(stored, 0);
        assertEquals("12", shown(stored, 0));
        assertEquals(0, asked());

        // Paper 13 is not stored. The server's answer is fetched once, shown as the only page and
        // saved with its name.
        server.add("wallpaper", "<wallpaper><id>13</id><name>Dunes</name></wallpaper>");
        AbstractPreviewAdapter fetched = new WallpaperPreviewAdapter(activity, "simple", 0, "13");
        host(fetched, 0);
        idle();
        assertEquals(1, asked());
        assertEquals(1, fetched.getCount());
        assertEquals("13", shown(fetched, 0));
        assertEquals("Dunes", ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find("13").getName());

        // Offline, paper 14 can be neither found nor fetched, so the pager has no page.
        server.goOffline();
        AbstractPreviewAdapter offline = new WallpaperPreviewAdapter(activity, "simple", 0, "14");
        host(offline, 0);
        idle();
        assertEquals(0, offline.getCount());
        assertEquals("none", shown(offline, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pageRowsShowThePaper() {
        // The sizes are in bytes. 3500000 / 1048576 is about 3.34, shown as "3.3M"; 524288 is
        // exactly 512K; "abc" is not a number and shows "0K".
        LocalWallpaperData named = paper("20", "total_length", "3500000", "type", "static", "name", "Ann", "user_id", "u1", "like_num", "12");
        LocalWallpaperData unnamed = paper("21", "total_length", "524288", "type", "live", "name", "");
        LocalWallpaperData unsized = paper("22", "total_length", "abc");
        // The task's version name "2" for paper 20 shows up as the page's local data version,
        // checked after the loop.
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId("20");
        task.setVersionName("2");
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
        ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(
                Arrays.asList(daily("20140107", named), daily("20140106", unnamed), daily("20140105", unsized)), null);
        AbstractPreviewAdapter adapter = new PaperPreviewAdapter(activity, "daily", 1);
        host(adapter, 1);
        // Each row of expected gives the size, the designer name and the like count. A missing or
        // empty name falls back to the default designer name, and a missing like_num shows "0".
        String[][] expected = {{"3.3M", "Ann", "12"}, {"512K", "Selrorix designer", "0"}, {"0K", "Selrorix designer", "0"}};
        for (int i = 0; i < 3; i++) {
            DetailPageView page = (DetailPageView) adapter.previewViews.get(i);
            // Row 0 is the preview, row 1 the designer and row 2 the like count of each page.
            View preview = page.getAdapter().getView(0, null, page.getListView());
            assertEquals(expected[i][0], text(preview, R.id.id_preview_size));
            assertEquals(expected[i][1], text(page.getAdapter().getView(1, null, page.getListView()), R.id.id_designer_name));
            assertEquals(expected[i][2], ((TextView) page.getAdapter().getView(2, null, page.getListView())).getText().toString());
            // Paper 20 is static and gets live_small; paper 21 is live and paper 22 has no type,
            // and both get icon_detail_live.
            assertEquals(i == 0 ? R.drawable.live_small : R.drawable.icon_detail_live,
                    shadowOf(((ImageView) preview.findViewById(R.id.id_preview_live)).getDrawable()).getCreatedFromResId());
        }
        DetailPageView page = (DetailPageView) adapter.previewViews.get(0);
        assertEquals("2", page.getAdapter().getwallpaperData().getPaperLocalData().getVersion());

        // Attaches the fragment provider to the activity's content view, so that a tap on the
        // author photo has somewhere to open the designer page.
        ProviderRegistry.getFragmentProvider().attachActivityWithId(activity, android.R.id.content);
        View unnamedRow = ((DetailPageView) adapter.previewViews.get(1)).getAdapter().getView(1, null, null);
        // Paper 21 has no user id, so the tap opens no fragment but still records a click event
        // with no id.
        unnamedRow.findViewById(R.id.waterfall_author_photo).performClick();
        assertNull(PageNavigator.getInstance().getCurrentFragment());
        page.getAdapter().getView(1, null, null).findViewById(R.id.waterfall_author_photo).performClick();
        assertEquals("u1", PageNavigator.getInstance().getCurrentFragment().getArguments().getString("userId"));
        // A designer item bound to empty data still takes a tap and records a third event with no
        // id, as the event string shows.
        DesignerDetailItem bare = new DesignerDetailItem();
        bare.bindData(new PreviewPaperData());
        bare.getView(0).findViewById(R.id.waterfall_author_photo).performClick();
        assertEquals("transition_click_head{}, transition_click_head{id=u1}, transition_click_head{}", events());
    }

    private static PreviewPaperData data(AbstractPreviewAdapter adapter, int pos) {
        return ((DetailPageView) adapter.previewViews.get(pos)).getAdapter().getwallpaperData();
    }

    @Test
    public void pagesLoadOrFetchTheirSource() {
        // Paper 30 stores version 1 but has a local source of version 2, so it counts as updated.
        // Papers 31 and 32 have no stored source.
        paper("30", "category", "src", "version", "1");
        paper("31", "category", "src");
        paper("32", "category", "src");
        source("30", "2");
        // Serves the source of paper 31 at the path paper() gave it. Paper 32 gets no file.
        server.putFile("src/31.xml", "<wallpaper><id>31</id><version>5</version></wallpaper>".getBytes());
        AbstractPreviewAdapter adapter = new CategoryPreviewAdapter(activity, "src", 1);
        host(adapter, 1);
        assertEquals("2", data(adapter, 0).getSourceData().getVersion());
        assertTrue(data(adapter, 0).isUpdated());
        // Paper 31's source arrives on a background fetch, so its version 5 can only be read after
        // waiting.
        await(() -> data(adapter, 1).getSourceData() != null);
        assertEquals("5", data(adapter, 1).getSourceData().getVersion());
        // Paper 31 has no stored version to compare with, so its fetched source does not count as
        // an update.
        assertFalse(data(adapter, 1).isUpdated());
        // no file on the server: the fetch fails, the page stays without source
        await(() -> ProviderRegistry.getListProvider().getItemByPath("source_32").isFailed());
        assertNull(data(adapter, 2).getSourceData());
    }

    @Test
    public void theBigPreviewShowsThePaperImage() throws Exception {
        // A plain 90 by 160 PNG written under the device path serves as paper 40's preview image.
        File image = new File(DeviceInfo.getAbsolutePath("previews/40.png"));
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", image);
        LocalWallpaperData big = paper("40", "category", "big");
        big.getPreview().setPath(image.getPath());
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(big);
        AbstractPreviewAdapter adapter = new CategoryPreviewAdapter(activity, "big", 0);
        // no width yet when the page binds: the preview row waits for it
        location[0] = 0;
        host(adapter, 0);
        // The width comes back before the delayed retry. Advancing the clock 100 ms lets the
        // waiting preview row bind with width 360.
        location[0] = 360;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DetailPageView page = (DetailPageView) adapter.previewViews.get(0);
        View container = page.findViewById(R.id.id_detail_big_preview_layout);
        ThumbView thumb = (ThumbView) page.findViewById(R.id.id_wallpaper_big_preview);
        adapter.showBigPreviewViews();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getMeasuredWidth() > 0);
        // The big thumb computes its width from the measured container.
        assertEquals(container.getMeasuredWidth(), thumb.getComputeWidth());
        // Each check advances the clock 50 ms so the image load can post its result. It finishes
        // once the progress view is gone.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return page.findViewById(R.id.detail_big_preview_progresss).getVisibility() == View.GONE;
        });
        assertTrue(thumb.isLoaded());
        await(() -> ((ThumbView) page.findViewById(R.id.id_preview_image)).isLoaded());
        // The handler was told to refresh after the preview image loaded.
        assertTrue(told.contains("refresh"));
        // A tap on the shown container tells the handler onShow last.
        container.performClick();
        assertEquals("onShow", told.get(told.size() - 1));

        // A tap on the preview row tells onHide and records a click event with paper id 40.
        page.getAdapter().getView(0, null, page.getListView()).performClick();
        assertEquals("onHide", told.get(told.size() - 1));
        assertEquals("transition_click_wallpaper{id=40}", events());
        adapter.hideBigPreviewViews();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void commentsComeAPageAtATime() {
        // Comments 1 to 12 belong to paper 50 and comment 13 to paper 51. No comment belongs to
        // paper 52.
        for (int id = 1; id <= 13; id++) {
            server.add("comment", "<comment><id>" + id + "</id><wallpaper_id>" + (id < 13 ? "50" : "51")
                    + "</wallpaper_id><nick_name>n" + id + "</nick_name><content>c" + id + "</content></comment>");
        }
        paper("50", "category", "talk");
        paper("52", "category", "talk");
        AbstractPreviewAdapter adapter = new CategoryPreviewAdapter(activity, "talk", 0);
        host(adapter, 0);
        DetailAdapter rows = ((DetailPageView) adapter.previewViews.get(0)).getAdapter();
        // The first fetch for paper 50 brings the page to 14 rows, and comment 1 sits at row 3.
        await(() -> rows.getCount() == 14);
        View first = rows.getView(3, null, null);
        assertEquals("n1", text(first, R.id.id_comment_name));
        assertEquals("c1", text(first, R.id.id_comment_content));
        // A list that reports row 13 as last visible, at scroll idle, makes the adapter load the
        // next page of comments; the count grows to 16 and row 14 holds comment 12.
        rows.onScrollStateChanged(new ListView(activity) {
            @Override
            public int getLastVisiblePosition() {
                return 13;
            }
        }, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows.getCount() == 16);
        assertEquals("c12", text(rows.getView(14, null, null), R.id.id_comment_content));

        // told is cleared so only calls made by these two clicks are checked.
        told.clear();
        // A tap on row 15 leaves the comment bar alone. A tap on row 4, a comment, shows it.
        rows.onItemClick(null, null, 15, 0);
        assertFalse(told.contains("setCommentBarVisible"));
        rows.onItemClick(null, null, 4, 0);
        assertTrue(told.contains("setCommentBarVisible"));
        assertTrue(rows.isCommentBarShow());

        DetailAdapter none = ((DetailPageView) adapter.previewViews.get(1)).getAdapter();
        // Paper 52 has no comments, so its page has five rows and reports none.
        assertEquals(5, none.getCount());
        assertFalse(none.hasComments());
    }

    @Test
    public void aPageNotYetBoundCountsEveryPaperAsStale() {
        // Neither object has been bound yet, and both report any paper id as timed out.
        assertTrue(new DetailAdapter(activity, handler).isTimeOut("1"));
        assertTrue(new DetailLikeItem().isTimeOut("1"));
    }

    /**
     * Stores a source of the given version for the paper locally, with its zip at
     * user/wallpaper/<id>/<id>.zip, which matches the paths the stub server is given.
     */
    private static Wallpaper source(String id, String version) {
        Wallpaper source = new Wallpaper();
        source.setId(id);
        source.setVersion(version);
        source.getZipFile().setPath("user/wallpaper/" + id + "/" + id + ".zip");
        WallpaperXmlParser.saveWallpaperSourceData(source, null);
        return source;
    }

    /** A zip of one entry, of random bytes of the given size. */
    private static byte[] zip(String entry, int size) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(entry));
            byte[] image = new byte[size];
            // The fixed seed 5 makes the bytes the same on every run, and random bytes barely
            // compress, so the archive stays near the entry size (6 << 20 is 6291456 bytes).
            new Random(5).nextBytes(image);
            out.write(image);
        }
        return zip.toByteArray();
    }

    /** Opens the category's pages at its first row, as the screen that shows them does; its download icon. */
    private PreviewPageButton downloadIcon(AbstractPreviewAdapter adapter) {
        host(adapter, 0);
        return (PreviewPageButton) icon((DetailPageView) adapter.previewViews.get(0), R.id.id_detail_download);
    }

    @Test
    public void theDownloadIconDownloadsThenUsesThePaper() throws Exception {
        // The 6291456-byte entry makes the download long enough to be seen in its middle statuses.
        server.putFile("user/wallpaper/60/60.zip", zip("scene/bg.png", 6 << 20));
        LocalWallpaperData paper = paper("60", "category", "dl", "name", "Dunes");
        paper.getZipFile().setPath("user/wallpaper/60/60.zip");
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(paper);
        // Version 2 is stored as the paper's source before the page opens.
        source("60", "2");
        AbstractPreviewAdapter adapter = new CategoryPreviewAdapter(activity, "dl", 0);
        PreviewPageButton button = downloadIcon(adapter);
        IIconsActionProxy icons = adapter.getIconsActionProxy();
        assertEquals(0, button.getStatus());
        // 0 downloads, 1 pauses, 2 resumes until done
        for (int status : new int[]{1, 2, 3}) {
            // A download click always answers false, whether it starts, pauses or resumes.
            assertFalse(icons.onIconClick(IIconsActionProxy.IconType.download));
            await(() -> button.getStatus() == status);
        }
        // After the download the zip's entry is unpacked beside the zip, under user/wallpaper/60.
        assertTrue(new File(DeviceInfo.getAbsolutePath("user/wallpaper/60/scene/bg.png")).isFile());
        // At status 3 a click starts the set-wallpaper screen with the paper's id.
        icons.onIconClick(IIconsActionProxy.IconType.download);
        Intent use = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.selrorix.homepage.ShowSetWallpaperActivity", use.getComponent().getClassName());
        assertEquals("60", use.getStringExtra("wallpaper_id"));

        // an update: the page opened again asks whether to update or use
        source("60", "3");
        AbstractPreviewAdapter again = new CategoryPreviewAdapter(activity, "dl", 0);
        PreviewPageButton updatable = downloadIcon(again);
        // Version 3 is now stored against the version 2 that was downloaded, so the reopened page
        // shows status 5.
        assertEquals(5, updatable.getStatus());
        icons = again.getIconsActionProxy();
        icons.onIconClick(IIconsActionProxy.IconType.download);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.tip_wallpaper_update), shadowOf(ask).getMessage().toString());
        // The negative button still uses the paper and starts the set screen.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("60", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("wallpaper_id"));

        // Update downloads the new zip; opened again, the page offers no update
        server.putFile("user/wallpaper/60/60.zip", zip("scene/new.png", 1));
        icons.onIconClick(IIconsActionProxy.IconType.download);
        // The positive button downloads the new zip. After it is unpacked the status returns to 3,
        // and a freshly opened page shows 3 too.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> new File(DeviceInfo.getAbsolutePath("user/wallpaper/60/scene/new.png")).isFile());
        await(() -> updatable.getStatus() == 3);
        assertEquals(3, downloadIcon(new CategoryPreviewAdapter(activity, "dl", 0)).getStatus());
    }

    @Test
    public void theUpdateCheckMakesTheSetPaperOfferItsUpdate() {
        // Paper 65 is ready, has a finished task of version 2 and a source of version 2, and is
        // made the next theme before the update check runs.
        paper("65", "category", "upd", "ready", "1");
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId("65");
        task.setVersionName("2");
        task.setRetryCount("100");
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
        source("65", "2");
        WallpaperSetting.setNextTheme("65");
        server.add("wallpaper_version", "<wallpaper_version><id>65</id><version>3</version></wallpaper_version>");
        // Running the wallpaper_update timer task reads the server's version 3 and stores it as
        // the source version.
        ProviderRegistry.getTimerProvider().start(EnumUtil.TaskName.wallpaper_update);
        await(() -> "3".equals(sourceVersion("65")));
        // With a newer version for the paper set as theme, the icon shows status 6 instead of the
        // 5 seen in the download test.
        assertEquals(6, downloadIcon(new CategoryPreviewAdapter(activity, "upd", 0)).getStatus());
    }

    @Test
    public void theLikeIconOfADailyPageLikesAndUnlikesAndKeepsThePaperListed() {
        ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(
                Arrays.asList(daily("20140108", paper("70", "in_my_list", "1", "add_time", "5"))), null);
        AbstractPreviewAdapter adapter = new PaperPreviewAdapter(activity, "daily", 0);
        host(adapter, 0);
        DetailPageView page = (DetailPageView) adapter.previewViews.get(0);
        CompoundButton like = (CompoundButton) page.getAdapter().getView(1, null, null).findViewById(R.id.id_detail_like);
        PreferenceManager preferences = PreferenceManager.getInstance();
        // Read first because the stored like count may not start at zero.
        long likes = preferences.getLong("like_count", 0);
        like.performClick();
        assertTrue(like.isChecked());
        assertEquals("1", ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find("70").getLikeStatus());
        // After the like, paper 70 is still the first row of the wallpaper table.
        assertEquals("70", ((LocalWallpaperData) ProviderRegistry.getDatabaseModule().getWallpaperDatabase().getAll().get(0)).getId());
        assertEquals(likes + 1, preferences.getLong("like_count", 0));
        assertTrue(preferences.getBoolean("like_wallpaper_70", false));
        like.performClick();
        assertFalse(like.isChecked());
        assertEquals("0", ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find("70").getLikeStatus());
        assertEquals(likes, preferences.getLong("like_count", 0));
        assertFalse(preferences.getBoolean("like_wallpaper_70", true));
        assertEquals("transition_click_like{ua_action=on, id=70}, transition_click_like{ua_action=off, id=70}", events());
        // The adapter's icon proxy handles a like click and answers true. A bare proxy that
        // belongs to no pager answers false.
        assertTrue(adapter.getIconsActionProxy().onIconClick(IIconsActionProxy.IconType.like));
        assertFalse(new IconsActionProxyImpl().onIconClick(IIconsActionProxy.IconType.like));
    }

    /** Opens the home page; its list. */
    private static ListView homeList() {
        // Building the activity opens its home fragment. The list is child 1 of that fragment's
        // page content.
        Robolectric.buildActivity(HomePageActivity.class).setup();
        return (ListView) ((ViewGroup) PageNavigator.getInstance().getCurrentFragment().getView()
                .findViewById(R.id.page_content)).getChildAt(1);
    }

    /** The detail pages that the home page shows now, once it has laid them out. */
    private static PreviewListView detailPager() {
        // Idling first lets the fragment lay out the pager that was just opened. The pager is
        // child 0 of the page content.
        idle();
        return (PreviewListView) ((ViewGroup) PageNavigator.getInstance().getCurrentFragment().getView()
                .findViewById(R.id.page_content)).getChildAt(0);
    }

    private static DetailPageView currentPage(PreviewListView pager) {
        // Reads the page the pager shows now from the adapter's built views.
        return (DetailPageView) ((AbstractPreviewAdapter) pager.getAdapter()).previewViews.get(pager.getCurrentItem());
    }

    @Test
    public void aTapOnThePreviewRowShowsTheBigPreviewAndATapOnItHidesIt() throws Exception {
        File image = new File(DeviceInfo.getAbsolutePath("previews/41.png"));
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", image);
        LocalWallpaperData big = paper("41");
        big.getPreview().setPath(image.getPath());
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(big);
        // The home activity must exist before PageNavigator can open the single-paper pager.
        Robolectric.buildActivity(HomePageActivity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putString("paperId", "41");
        bundle.putString("type", "simple");
        PageNavigator.getInstance().openWallpaper(bundle);
        DetailPageView page = currentPage(detailPager());
        View title = PageNavigator.getInstance().getCurrentFragment().getView().findViewById(R.id.page_title);
        View container = page.findViewById(R.id.id_detail_big_preview_layout);

        // A tap on the preview row shows the big preview and hides the page title.
        page.getAdapter().getView(0, null, page.getListView()).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ThumbView) page.findViewById(R.id.id_wallpaper_big_preview)).isLoaded();
        });
        // A tap on the big preview hides it again and brings the title back.
        container.performClick();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void aTapOnTheHomeListOpensTheDailyPagesAtThatRowWithTheirLikes() {
        // Paper 81 is dated 20140107, paper 82 20140106 and paper 83 20140105, so row 1 of the
        // home list is paper 82.
        ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(Arrays.asList(
                daily("20140107", paper("81", "like_num", "7")), daily("20140106", paper("82", "like_num", "12")),
                daily("20140105", paper("83", "like_num", "3"))), null);
        ListView list = homeList();
        list.performItemClick(null, 1, 0);
        PreviewListView pager = detailPager();
        assertEquals("82", currentPage(pager).getPaperId());
        // Row 2 of the page is the like count, 12 for paper 82.
        assertEquals("12", ((TextView) currentPage(pager).getAdapter().getView(2, null, null)).getText().toString());

        pager.beginFakeDrag();
        // Dragging by minus 70% of the width moves the content left, past the halfway point, so
        // the pager settles on the next paper, 83.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        idle();
        assertEquals("83", currentPage(pager).getPaperId());
        assertEquals("3", ((TextView) currentPage(pager).getAdapter().getView(2, null, null)).getText().toString());
    }

    /** The home list's row opened in its daily page: that page. */
    private static DetailPageView dailyPage(ListView list, int row) {
        // A tap on a row of the home list opens that row's daily page, which is then read from the
        // pager.
        list.performItemClick(null, row, 0);
        return currentPage(detailPager());
    }

    private static View icon(DetailPageView page, int id) {
        return page.getAdapter().getView(1, null, null).findViewById(id);
    }

    private static IIconsActionProxy icons(DetailPageView page) {
        // The page's parent is the pager, and the icon proxy comes from the pager's adapter.
        return ((AbstractPreviewAdapter) ((PreviewListView) page.getParent()).getAdapter()).getIconsActionProxy();
    }

    @Test
    public void aDailyPaperFromTheServerDownloadsFromItsPageThenOffersUseAndItsUpdate() throws Exception {
        // The daily list offered by the server carries paper 91 with its source path and zip path.
        // The source says version 1, and the zip holds a 1 MiB entry.
        server.add("daily", "<daily><date>20140104</date><sequence>1</sequence><wallpaper><id>91</id><name>Dunes</name>"
                + "<source_path>src/91.xml</source_path><zip_file><path>user/wallpaper/91/91.zip</path></zip_file></wallpaper></daily>");
        server.putFile("src/91.xml", "<wallpaper><id>91</id><version>1</version><zip_file><path>user/wallpaper/91/91.zip</path></zip_file></wallpaper>".getBytes());
        server.putFile("user/wallpaper/91/91.zip", zip("scene/bg.png", 1 << 20));
        ListView list = homeList();
        // The home page fetches the daily list in the background, so the list has its row only
        // after waiting.
        await(() -> list.getCount() == 1);
        DetailPageView page = dailyPage(list, 0);
        PreviewPageButton button = (PreviewPageButton) icon(page, R.id.id_detail_download);
        icons(page).onIconClick(IIconsActionProxy.IconType.download);
        await(() -> button.getStatus() == 3);
        assertTrue(new File(DeviceInfo.getAbsolutePath("user/wallpaper/91/scene/bg.png")).isFile());
        // The stub's request log must name both the source file and the zip.
        String requested = server.request("GET", "/admin/file_request", null);
        assertTrue(requested.contains("src/91.xml") && requested.contains("user/wallpaper/91/91.zip"));

        // opened again from the home list, the page offers Use: the set screen, with no new request for the zip
        DetailPageView again = dailyPage(homeList(), 0);
        await(() -> ((PreviewPageButton) icon(again, R.id.id_detail_download)).getStatus() == 3);
        icons(again).onIconClick(IIconsActionProxy.IconType.download);
        Intent use = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("91", use.getStringExtra("wallpaper_id"));
        // Splitting on "91.zip" gives one more piece than there are matches, so equal lengths mean
        // the zip was not asked for again.
        assertEquals(requested.split("91\\.zip").length, server.request("GET", "/admin/file_request", null).split("91\\.zip").length);

        // once set, the update check's newer version makes its page offer the update
        Robolectric.buildActivity(ShowSetWallpaperActivity.class, use).setup().get().findViewById(R.id.preview_set_btn).performClick();
        server.add("wallpaper_version", "<wallpaper_version><id>91</id><version>2</version></wallpaper_version>");
        ProviderRegistry.getTimerProvider().start(EnumUtil.TaskName.wallpaper_update);
        await(() -> "2".equals(sourceVersion("91")));
        DetailPageView updatable = dailyPage(homeList(), 0);
        // The page shows status 6 for the set paper with a newer version.
        await(() -> ((PreviewPageButton) icon(updatable, R.id.id_detail_download)).getStatus() == 6);
    }

    @Test
    public void aLikeFromADailyPageOutlastsTheNextFetchOfTheDailyList() {
        server.add("daily", "<daily><date>20140104</date><sequence>1</sequence><wallpaper><id>93</id></wallpaper></daily>");
        ListView list = homeList();
        await(() -> list.getCount() == 1);
        // Likes paper 93 on its daily page before the list is fetched again.
        icon(dailyPage(list, 0), R.id.id_detail_like).performClick();
        // the home page opened again fetches the list anew, with a paper of an earlier day
        server.add("daily", "<daily><date>20140103</date><sequence>1</sequence><wallpaper><id>94</id></wallpaper></daily>");
        ListView again = homeList();
        // The new fetch adds paper 94 for the earlier day, so the list has two rows and paper 93
        // is still row 0.
        await(() -> again.getCount() == 2);
        // The like outlasts the refetch: paper 93's like icon is still checked.
        assertTrue(((CompoundButton) icon(dailyPage(again, 0), R.id.id_detail_like)).isChecked());
    }
}
