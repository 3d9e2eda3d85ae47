/*
 * Tests wallpaper storage through WallpaperXmlParser, MyWallpaperProvider and
 * WallpaperStorageProvider, with each test checking the wallpaper database rows, saved data and
 * files that result. The helpers build static source wallpapers, solid-colour PNG bytes and zip
 * files at device paths, and read the resource table straight from the database. Most tests first
 * store source data with saveWallpaperSourceData, because the provider calls look it up by id. The
 * default locale is global to the JVM, so it is reset after every test.
 */
package panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.MyWallpaperProvider;
import com.fenrovel.component.provider.impl.WallpaperStorageProvider;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ServerRule;

/**
 * Native graphics mode lets Bitmap creation, PNG compression and getPixel work on real pixels,
 * which the preview assertions rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {

    /**
     * One test switches the locale to CHINA and then FRANCE; resetting to US keeps later tests
     * from reading another language's copy.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    private static Wallpaper source(String id, String name) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setId(id);
        wallpaper.setName(name);
        wallpaper.setType("wallpaper_static");
        wallpaper.getSourceInfo().getThumbnail().setUrl("http://h/" + id + ".png");
        return wallpaper;
    }

    private static MyWallpaperProvider mine() {
        return ProviderRegistry.getWallpaperModule().getMyWallpaperProvider();
    }

    /**
     * Under CHINA a second save replaces the language copy. Under FRANCE the read falls back to
     * the English copy, which only the first save wrote. With neither copy it falls back to a
     * "wallpaper_item" entry, and an unknown or null id gives null.
     */
    @Test
    public void sourceDataIsReadByLanguageThenEnglishThenItem() {
        Locale.setDefault(Locale.CHINA);
        assertTrue(WallpaperXmlParser.saveWallpaperSourceData(source("5", "first"), "720"));
        WallpaperXmlParser.saveWallpaperSourceData(source("5", "second"), "720");
        assertEquals("second", WallpaperXmlParser.getWallpaperSourceData("5").getName());
        Locale.setDefault(Locale.FRANCE);
        // the English copy is written once, by the first save
        assertEquals("first", ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource("5").getName());
        // Id "6" has no saved source, so the read at the next line can only find this
        // data-provider entry.
        ProviderRegistry.getDataProvider().put("wallpaper_item", "6", source("6", "item"));
        assertEquals("item", WallpaperXmlParser.getWallpaperSourceData("6").getName());
        assertNull(WallpaperXmlParser.getWallpaperSourceData("7"));
        assertNull(WallpaperXmlParser.getWallpaperSourceData(null));
        // The assertion checks that deleting also removes the cached source that the source
        // provider holds for the id.
        WallpaperXmlParser.deleteWallpaperSourceData("6");
        assertNull(ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getCachedWallpaperSource("6"));
    }

    @Test
    public void savedAndTemporaryDataAreKeptApart() {
        Wallpaper saved = source("8", "saved");
        // Id "8" has no saved data yet, so the write succeeds without an override.
        assertTrue(WallpaperXmlParser.writeSavedData(saved, false));
        // saved data whose source has no content is replaced; once it has content, only an override replaces it
        saved.getSourceInfo().setContent("scene");
        assertTrue(WallpaperXmlParser.writeSavedData(saved, false));
        // Refused because the saved source now has content and the override flag is false.
        assertFalse(WallpaperXmlParser.writeSavedData(source("8", "other"), false));
        // Temporary data goes to its own store, so the next read of saved data still gives
        // "saved".
        assertTrue(WallpaperXmlParser.writeSaveTempData(source("8", "temp")));
        assertEquals("saved", WallpaperXmlParser.readSavedData("8").getName());
        assertEquals("temp", WallpaperXmlParser.readSaveTempData("8").getName());
        assertTrue(WallpaperXmlParser.writeSavedData(source("8", "forced"), true));
        assertEquals("forced", WallpaperXmlParser.readSavedData("8").getName());
        assertTrue(WallpaperXmlParser.deleteSavedData("8"));
        assertNull(WallpaperXmlParser.readSavedData("8"));
    }

    @Test
    public void myWallpapersAreAddedFlaggedCycledAndRemoved() {
        // Saved sources are what addMyPaper needs, so "29", which has none, is refused below.
        WallpaperXmlParser.saveWallpaperSourceData(source("21", "a"), null);
        WallpaperXmlParser.saveWallpaperSourceData(source("22", "b"), null);
        assertFalse(mine().addMyPaper("29", false));
        assertTrue(mine().addMyPaper("21", true));
        assertTrue(mine().addMyPaper("22", false));
        LocalWallpaperData row = mine().findLocalData("21");
        assertEquals("a", row.getName());
        assertEquals("1", row.getInMyList());
        assertEquals("0", row.getReady());
        assertEquals("http://h/21.png", row.getThumbnail().getUrl());
        // Ids come back in the order they were added.
        assertEquals("[21, 22]", mine().getDownloadedWallpaperIds().toString());

        // With no next theme set, the first id is returned. After "21" is set it gives "22", and
        // after "22" it wraps back to "21".
        assertEquals("21", mine().getNextWallpaperId());
        WallpaperSetting.setNextTheme("21");
        assertEquals("22", mine().getNextWallpaperId());
        WallpaperSetting.setNextTheme("22");
        assertEquals("21", mine().getNextWallpaperId());

        // a pushed wallpaper is neither confirmed nor removable until it is marked pushed or used
        assertFalse(mine().isWallpaperPushed("21"));
        // "21" was added with true, so it is neither pushed nor removable until it is marked used
        // or pushed. "22" was added with false and counts as pushed without a mark. The unknown id
        // "30" counts as removable.
        assertFalse(mine().isWallpaperRemovable("21"));
        mine().markWallpaperUsed("21");
        assertTrue(mine().isWallpaperRemovable("21"));
        mine().markWallpaperPushed("21");
        assertTrue(mine().isWallpaperPushed("21"));
        assertTrue(mine().isWallpaperPushed("22"));
        assertTrue(mine().isWallpaperRemovable("30"));

        assertFalse(mine().isFavoriteWallpaper("21"));
        assertFalse(mine().isHiddenWallpaper("21"));
        // Favorite is set through the generic put and hidden through its setter; neither takes
        // effect until the row is written back with update.
        row.put("favorite", "1");
        row.setHidden("1");
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(row);
        assertTrue(mine().isFavoriteWallpaper("21"));
        assertTrue(mine().isHiddenWallpaper("21"));
        // Marking deleted sets ready to "1" on an existing row; an id without a row gives false.
        assertTrue(mine().markWallpaperDeleted("21"));
        assertEquals("1", mine().findLocalData("21").getReady());
        assertFalse(mine().markWallpaperDeleted("29"));

        // The task is inserted straight into the download task table, so its id is listed as
        // pending though it has no wallpaper row.
        DownloadTaskInfo pending = new DownloadTaskInfo();
        pending.setId("23");
        pending.setRetryCount("40");
        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(pending);
        assertEquals("[23]", mine().getPendingWallpaperIds().toString());

        // Removing keeps the row but sets its in-my-list flag to "0", so the id leaves the
        // downloaded list. Removing "23" clears it from the pending list.
        assertTrue(mine().removeMyPaper("22"));
        assertEquals("0", mine().findLocalData("22").getInMyList());
        assertEquals("[21]", mine().getDownloadedWallpaperIds().toString());
        assertTrue(mine().removeMyPaper("23"));
        assertEquals("[]", mine().getPendingWallpaperIds().toString());
    }

    /**
     * A 40x20 image of one colour, PNG-encoded and so lossless, lets the preview's pixel be
     * compared exactly with the colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void imageBytesBecomeAWallpaperWithItsPreview() throws Exception {
        WallpaperStorageProvider storage = ProviderRegistry.getWallpaperModule().getWallpaperStorageProvider();
        byte[] image = png(Color.RED);
        // With both flags true, the bytes are kept unchanged under user/wallpaper/bg with the name
        // "-2.jpg.pet". The row is marked ready and pushed, and the saved data points its
        // background at that path.
        String id = storage.saveWallpaperBytesFull(image, true, true);
        assertEquals("-2", id);
        assertArrayEquals(image, Files.readAllBytes(new File(DeviceInfo.getAbsolutePath("user/wallpaper/bg/-2.jpg.pet")).toPath()));
        assertEquals("1", mine().findLocalData(id).getReady());
        assertTrue(mine().isWallpaperPushed(id));
        assertEquals("user/wallpaper/bg/-2.jpg.pet", WallpaperXmlParser.readSavedData(id).getBackground().getPath());
        // The same bytes again give back the existing id, a different image gives "-4", and an
        // empty array gives null.
        assertEquals(id, storage.saveWallpaperBytes(image));
        assertEquals("-4", storage.saveWallpaperBytes(png(Color.BLUE)));
        assertNull(storage.saveWallpaperBytes(new byte[0]));

        // Asking for 20x10 from the 40x20 image gives width 20 and keeps the red fill; an id with
        // no image gives null.
        Bitmap preview = storage.getPreviewBitmapById(id, 20, 10);
        assertEquals(20, preview.getWidth());
        assertEquals(Color.RED, preview.getPixel(5, 5));
        assertNull(storage.getPreviewBitmapById("404", 20, 10));
    }

    /**
     * The two resources get ids id+"1", installed "1", and id+"0", installed "0"; for "41" these
     * are "411" and "410".
     */
    private static Wallpaper zippedSource(String id) {
        Wallpaper wallpaper = source(id, "zipped");
        wallpaper.getZipFile().setPath("user/wallpaper/" + id + "/paper.zip");
        for (String state : new String[]{"1", "0"}) {
            ResourceItem resource = new ResourceItem();
            resource.setId(id + state);
            resource.setActive("1");
            resource.put("installed", state);
            wallpaper.addResource(resource);
        }
        return wallpaper;
    }

    /**
     * Writes one entry, scene/bg.png holding a green PNG, creating the parent directories first,
     * and returns the absolute path the import needs.
     */
    private static String zip(String relativePath) throws Exception {
        File file = new File(DeviceInfo.getAbsolutePath(relativePath));
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("scene/bg.png"));
            out.write(png(Color.GREEN));
        }
        return file.getAbsolutePath();
    }

    /**
     * group_concat joins every _id in the table with commas, so "411" means exactly one resource
     * row is registered.
     */
    private static String registeredResources() {
        return ServerRule.value("select group_concat(_id) from wallpaper_resource");
    }

    @Test
    public void finishedZipDownloadIsUnpackedAndRegistered() throws Exception {
        Wallpaper source = zippedSource("41");
        WallpaperXmlParser.saveWallpaperSourceData(source, null);
        LocalWallpaperData row = new LocalWallpaperData();
        row.setId("41");
        row.setHash("h41");
        row.getZipFile().setPath(source.getZipFile().getPath());
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().insert(row);
        WallpaperStorageProvider storage = ProviderRegistry.getWallpaperModule().getWallpaperStorageProvider();
        // Fails while no zip exists at the row's path. Once the zip exists, it is unpacked next to
        // it, the row becomes ready, and the row's hash is carried into the saved data. Of the two
        // resources only "411", the one marked installed, is registered.
        assertFalse(storage.finishZipDownload("41"));
        zip(source.getZipFile().getPath());
        assertTrue(storage.finishZipDownload("41"));
        assertTrue(new File(DeviceInfo.getAbsolutePath("user/wallpaper/41/scene/bg.png")).isFile());
        assertEquals("1", mine().findLocalData("41").getReady());
        assertEquals("h41", WallpaperXmlParser.readSavedData("41").getHash());
        assertEquals("411", registeredResources());
        assertFalse(storage.finishZipDownload("404"));
    }

    @Test
    public void importedZipBecomesOneOfMyWallpapers() throws Exception {
        WallpaperXmlParser.saveWallpaperSourceData(zippedSource("51"), null);
        String path = zip("import/51.zip");
        WallpaperStorageProvider storage = ProviderRegistry.getWallpaperModule().getWallpaperStorageProvider();
        // The zip lies outside the wallpaper folder. After import the row points at the source's
        // zip path, is in my list, is ready and has saved data.
        assertTrue(storage.unzipAndImport(path, "51"));
        LocalWallpaperData row = mine().findLocalData("51");
        assertEquals("1", row.getInMyList());
        assertEquals("1", row.getReady());
        assertEquals("user/wallpaper/51/paper.zip", row.getZipFile().getPath());
        assertEquals("511", registeredResources());
        assertEquals("[51]", mine().getDownloadedWallpaperIds().toString());
        assertNotNull(WallpaperXmlParser.readSavedData("51"));
        // Fails for "52", which has no saved source, and for a path where no file exists.
        assertFalse(storage.unzipAndImport(path, "52"));
        assertFalse(storage.unzipAndImport(DeviceInfo.getAbsolutePath("import/none.zip"), "51"));
    }
}
