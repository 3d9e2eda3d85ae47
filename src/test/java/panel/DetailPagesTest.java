package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.view.DetailPageView;
import com.selrorix.homepage.list.ItemCursor;
import com.selrorix.homepage.view.PreviewListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** What the pages told their detail handler. */
    private final List<String> told = new ArrayList<String>();

    private final DetailHandler handler = (DetailHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{DetailHandler.class}, (proxy, method, args) -> {
                told.add(method.getName());
                switch (method.getName()) {
                    case "getLocation": return new int[]{360, 640};
                    case "hashCode": return 0;
                    default: return method.getReturnType() == boolean.class ? false : null;
                }
            });

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocalWallpaperData paper(String id, String... keysAndValues) {
        LocalWallpaperData paper = new LocalWallpaperData();
        paper.setId(id);
        paper.setSourcePath("src/" + id + ".xml");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            paper.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().insert(paper);
        return paper;
    }

    private static void task(String id, String retryCount, String moduleName) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId(id);
        task.setRetryCount(retryCount);
        task.setModuleName(moduleName);
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
    }

    private static String events() {
        return ProviderRegistry.getDatabaseModule().getUaEventDao().loadAll().stream()
                .map(event -> event.getString("name") + " " + ((DataMap) event.get("values")).getString("ua_action"))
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

    private static String shown(AbstractPreviewAdapter adapter, int pos) {
        DetailPageView page = (DetailPageView) adapter.previewViews.get(pos);
        return page == null ? "none" : page.getPaperId();
    }

    @Test
    public void listPagersShowARowPerPage() {
        paper("1", "category", "sea", "type", "static", "in_my_list", "1", "add_time", "30");
        paper("2", "category", "sky", "type", "live", "in_my_list", "1", "add_time", "10");
        paper("3", "category", "sea", "type", "live");
        task("3", "100", "1");
        task("1", "100", null);

        AbstractPreviewAdapter category = new CategoryPreviewAdapter(activity, "sea", 1);
        host(category, 1);
        assertEquals(2, category.getCount());
        assertEquals("3", shown(category, 1));
        assertEquals("1", shown(category, 0));
        category.setCurIndex(0);
        assertEquals("transition_slide left", events());

        AbstractPreviewAdapter theme = new ThemePreviewAdapter(activity, "live", 0);
        host(theme, 0);
        assertEquals("2", shown(theme, 0));
        assertEquals("3", shown(theme, 1));
        theme.setCurIndex(1);
        assertEquals("transition_slide left, transition_slide right", events());

        AbstractPreviewAdapter history = new HistoryPreviewAdapter(activity, "history", 0);
        host(history, 0);
        assertEquals(1, history.getCount());
        assertEquals("3", shown(history, 0));

        AbstractPreviewAdapter list = new ListPreviewAdapter(activity, "list", 0);
        host(list, 0);
        assertEquals("2", shown(list, 0));
        assertEquals("1", shown(list, 1));

        AbstractPreviewAdapter none = new CategoryPreviewAdapter(activity, "land", 0);
        host(none, 0);
        assertEquals(0, none.getCount());
        assertEquals(-1, none.getCurIndex());
    }

    private static DailyWallpaper daily(String date, LocalWallpaperData paper) {
        DailyWallpaper daily = new DailyWallpaper();
        daily.setDate(date);
        daily.setSequence("1");
        daily.setWallpaper(paper);
        return daily;
    }

    @Test
    public void otherPagersShowTheirRows() {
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
        favorite.showBigPreviewViews();
        favorite.hideBigPreviewViews();

        ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(
                Arrays.asList(daily("20140105", paper("7")), daily("20140104", paper("8"))), null);
        AbstractPreviewAdapter daily = new PaperPreviewAdapter(activity, "daily", 1);
        host(daily, 1);
        assertEquals("8", shown(daily, 1));
        assertEquals("7", shown(daily, 0));

        AbstractPreviewAdapter liked = new DesignerLikePreviewAdapter(activity, "like", 1,
                new ItemCursor(Arrays.asList(paper("9"), paper("10"), paper("11"))));
        host(liked, 1);
        assertEquals(3, liked.getCount());
        assertEquals("10", shown(liked, 1));
        assertEquals("11", shown(liked, 2));
    }

    private int asked() {
        return server.request("GET", "/admin/wallpaperrequest", null).split("<item>").length - 1;
    }

    @Test
    public void onePaperIsFetchedOnceWhenNotStored() {
        paper("12");
        AbstractPreviewAdapter stored = new WallpaperPreviewAdapter(activity, "simple", 0, "12");
        host(stored, 0);
        assertEquals("12", shown(stored, 0));
        assertEquals(0, asked());

        server.add("wallpaper", "<wallpaper><id>13</id><name>Dunes</name></wallpaper>");
        AbstractPreviewAdapter fetched = new WallpaperPreviewAdapter(activity, "simple", 0, "13");
        host(fetched, 0);
        idle();
        assertEquals(1, asked());
        assertEquals(1, fetched.getCount());
        assertEquals("13", shown(fetched, 0));
        assertEquals("Dunes", ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find("13").getName());

        server.goOffline();
        AbstractPreviewAdapter offline = new WallpaperPreviewAdapter(activity, "simple", 0, "14");
        host(offline, 0);
        idle();
        assertEquals(0, offline.getCount());
        assertEquals("none", shown(offline, 0));
    }
}
