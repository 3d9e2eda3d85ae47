/*
 * Tests the data provider that stores named documents under a key. sample() builds a nested
 * document with an element name, text with XML special characters, a child map and a list of maps.
 * assertSample checks each of these after a round trip, so both escaping and nesting are covered.
 * The tests also check where a file lands on disk, that saved configs use a non-text format, that
 * names without a parser are refused, and that the parser accepts both XML and JSON text.
 */
package com.fenrovel.component.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.phone.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentProviderTest {

    private static DataMap sample() {
        DataMap data = new DataMap();
        data.setElementName("wallpaper");
        // The ampersand and angle brackets check that text is escaped on write and restored on
        // read.
        data.put("id", "7").put("name", "Sea & <sky>");
        DataMap preview = new DataMap();
        preview.put("path", "p/7.jpg");
        data.put("preview", preview);
        DataMap one = new DataMap();
        one.put("id", "r1");
        DataMap two = new DataMap();
        two.put("id", "r2");
        // Two maps are stored as a list under one key. assertSample reads index 1 to confirm that
        // order is kept.
        data.put("resource", java.util.Arrays.asList(one, two));
        return data;
    }

    private static void assertSample(DataMap read) {
        assertEquals("wallpaper", read.getElementName());
        assertEquals("7", read.getString("id"));
        assertEquals("Sea & <sky>", read.getString("name"));
        assertEquals("p/7.jpg", ((DataMap) read.get("preview")).getString("path"));
        assertEquals("r2", ((DataMap) ((List<?>) read.get("resource")).get(1)).getString("id"));
    }

    @Test
    public void xmlDocumentIsWrittenAndReadBackByKey() {
        XmlDataProvider store = ProviderRegistry.getDataProvider();
        assertTrue(store.put("wallpaper", "7_en_US", sample()));
        // The key 7_en_US becomes part of the file name in the software/wallpaper folder.
        assertTrue(new File(DeviceInfo.getAbsolutePath("software/wallpaper/wallpaper_item_param_7_en_US.xml")).isFile());
        assertSample(store.get("wallpaper", "7_en_US"));
        assertNull(store.get("wallpaper", "8_en_US"));
        // Putting null for a key succeeds and removes the stored document, so a later get returns
        // null.
        assertTrue(store.put("wallpaper", "7_en_US", null));
        assertNull(store.get("wallpaper", "7_en_US"));
    }

    @Test
    public void savedDocumentIsBinaryWhateverItsExtension() throws Exception {
        XmlDataProvider store = ProviderRegistry.getDataProvider();
        assertTrue(store.put("wallpaper_saved_config", "7", sample()));
        byte[] bytes = com.fenrovel.common.phone.util.FileBytesUtil.readBytes("user/paperconfig/save-param_7.xml");
        // The file keeps its .xml extension, but its bytes do not start with '<', so it is not XML
        // text. It still reads back as the same document.
        assertFalse(new String(bytes, "UTF-8").startsWith("<"));
        assertSample(store.get("wallpaper_saved_config", "7"));
        // getPath only returns the configured relative path for a name. Nothing is written.
        assertEquals("user/papersetting/save-param.xml", store.getPath("wallpaper_saved_resources"));
    }

    @Test
    public void nameWithoutParserIsRefused() {
        XmlDataProvider store = ProviderRegistry.getDataProvider();
        // script_scene has a path but no parser, so put fails and getConfig returns null.
        assertFalse(store.put("script_scene", null, sample()));
        assertNull(store.getConfig("script_scene"));
        assertEquals("local/scene.vlm", store.getPath("script_scene"));
        assertFalse(store.put("no_such_document", "1", sample()));
        assertNull(store.get("no_such_document", "1"));
    }

    @Test
    public void parserReadsXmlAndJsonText() {
        XmlDataProvider store = ProviderRegistry.getDataProvider();
        DataMap xml = store.getParser().parse("<schedules><wallpaper>2h</wallpaper></schedules>");
        assertEquals("2h", xml.get("wallpaper"));
        DataMap json = store.getParser().parse("{\"schedules\":{\"wallpaper\":\"30m\"}}");
        assertEquals("schedules", json.getElementName());
        assertEquals("30m", json.get("wallpaper"));
        // Text that is neither XML nor JSON parses to null.
        assertNull(store.getParser().parse("not a document"));
    }
}
