/*
 * Robolectric tests of the local database layer reached through
 * ProviderRegistry.getDatabaseModule(), covering user accounts, daily wallpaper lists, resources
 * and wallpaper tags. Each test writes rows through a DAO, then reads them back through getters,
 * cursors or a raw query. The assertions pin the order of results, the counts, and what updates
 * and clears do. Small builders make the model objects, and column() drains one cursor column into
 * a list.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.util.Pair;

import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.UserAccount;
import com.fenrovel.common.data.simple.local.WallpaperTagData;
import com.fenrovel.component.database.DatabaseProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DailyWallpaperDatabase;
import com.fenrovel.component.provider.impl.UserAccountDatabase;
import com.fenrovel.component.provider.impl.WallpaperTagProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Fetched anew on each call, so every DAO in a test comes from the same registry module and
     * sees the same rows.
     */
    private static DatabaseProvider db() {
        return ProviderRegistry.getDatabaseModule();
    }

    /**
     * Reads the given column from each row after the cursor's current position, then closes the
     * cursor, so the caller must not touch it again; an empty cursor gives an empty list.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }


    /**
     * The nickname is always "user" plus the id and enable is always "1"; only id, role, followed
     * and sequence vary between test accounts.
     */
    private static UserAccount account(String id, String role, String followed, String sequence) {
        UserAccount account = new UserAccount();
        account.setId(id);
        account.setNickname("user" + id);
        account.setRole(role);
        account.setFollowed(followed);
        account.setEnable("1");
        account.setSequence(sequence);
        return account;
    }

    @Test
    public void accountsAreSavedFoundListedAndUnfollowed() {
        UserAccountDatabase accounts = db().getUserAccountDao();
        final List<String> changed = new ArrayList<String>();
        // The listener records the id of each account it is told about. The assertion below shows
        // the batch reports each of its three accounts once and the single update reports once
        // more: [1, 2, 3, 1].
        accounts.setListener(account -> changed.add(account.getId()));
        // Account 1 has role 1, is followed and has sequence 5; account 2 has role 0, is followed
        // and has sequence 9; account 3 has role 1, is not followed and has sequence 7.
        assertTrue(accounts.updateOrInsertBatch(Arrays.asList(account("1", "1", "1", "5"), account("2", "0", "1", "9"),
                account("3", "1", "0", "7"))));
        // Same id as an existing row, so updateOrInsert must replace account 1 rather than add a
        // fourth; the nickname and portrait URL read back prove the replace.
        UserAccount renamed = account("1", "1", "1", "5");
        renamed.setNickname("renamed");
        renamed.getPortrait().setUrl("http://h/p1.png");
        assertTrue(accounts.updateOrInsert(renamed));
        assertEquals("[1, 2, 3, 1]", changed.toString());
        assertEquals("renamed", accounts.getById("1").getNickname());
        assertEquals("http://h/p1.png", accounts.getById("1").getPortrait().getUrl());
        // Id 9 was never saved, so the lookup gives null instead of throwing.
        assertNull(accounts.getById("9"));
        List<String> designers = new ArrayList<String>();
        for (Object designer : accounts.getDesignerList()) {
            designers.add(((UserAccount) designer).getId());
        }
        // Only accounts 1 and 3 have role 1; they come back with sequence 7 (account 3) before
        // sequence 5 (account 1).
        assertEquals("[3, 1]", designers.toString());
        // Only accounts 2 and 1 are followed; they come back with sequence 9 before sequence 5.
        assertEquals("[2, 1]", column(accounts.getFollowedCursor(), 0).toString());
        accounts.clearFollowed();
        assertEquals("[]", column(accounts.getFollowedCursor(), 0).toString());
    }

    /**
     * like_num goes in through put() as a raw key, not a setter; the daily's own like flag is
     * always "0".
     */
    private static DailyWallpaper daily(String date, String sequence, String wallpaperId, String likes) {
        LocalWallpaperData wallpaper = new LocalWallpaperData();
        wallpaper.setId(wallpaperId);
        wallpaper.setName("paper" + wallpaperId);
        wallpaper.put("like_num", likes);
        DailyWallpaper daily = new DailyWallpaper();
        daily.setDate(date);
        daily.setSequence(sequence);
        daily.setLike("0");
        daily.setWallpaper(wallpaper);
        return daily;
    }

    @Test
    public void dailyListsAreSavedCountedJoinedAndCleared() {
        DailyWallpaperDatabase days = db().getDailyWallpaperDao();
        // Two days: 20261214 holds one paper, and 20261215 holds two with sequences 2 and 1. The
        // null second argument clears no dates.
        days.updateDailyWallpapers(Arrays.asList(daily("20261214", "1", "11", "4"), daily("20261215", "2", "12", "6"),
                daily("20261215", "1", "13", "8")), null);
        // The dates are stored as text but read back as ints, so the newest and oldest days
        // compare as numbers.
        assertEquals(20261215, days.getMaxDate());
        assertEquals(20261214, days.getMinDate());
        List<String> counts = new ArrayList<String>();
        // Each entry is a Pair of date and row count; the newest date comes first.
        for (Object count : days.getDateCounts()) {
            counts.add(((Pair<?, ?>) count).first + "=" + ((Pair<?, ?>) count).second);
        }
        assertEquals("[20261215=2, 20261214=1]", counts.toString());
        Cursor cursor = days.getWallpaperListCursor();
        List<String> joined = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Each joined row is turned back into a DailyWallpaper with its wallpaper. The order
            // is newest date first, and within 20261215 sequence 1 (paper13) comes before sequence
            // 2 (paper12).
            DailyWallpaper read = days.cursorToDailyWallpaper(cursor);
            joined.add(read.getDate() + ":" + read.getWallpaper().getName() + ":" + read.getWallpaper().getLikeNum());
        }
        cursor.close();
        assertEquals("[20261215:paper13:8, 20261215:paper12:6, 20261214:paper11:4]", joined.toString());
        // Saving the dailies also stored their wallpapers in the wallpaper table, where find()
        // reaches them by id.
        assertEquals("paper12", db().getWallpaperDatabase().find("12").getName());
        // a day listed to clear goes, and its wallpapers stay known
        days.updateDailyWallpapers(Collections.<DailyWallpaper>emptyList(), Arrays.asList("20261215"));
        assertEquals(20261214, days.getMaxDate());
        assertEquals("paper13", db().getWallpaperDatabase().find("13").getName());
        // A null list with a date to clear still clears it. With both days gone, getMaxDate
        // reports 0 for an empty table.
        days.updateDailyWallpapers(null, Arrays.asList("20261214"));
        assertEquals(0, days.getMaxDate());
    }

    /**
     * parents and types are pipe-delimited strings such as "|1|5|"; show is always "1".
     */
    private static WallpaperTagData tag(String id, String parents, String types, String level, String recommend, String sequence) {
        WallpaperTagData tag = new WallpaperTagData();
        tag.setId(id);
        tag.setName("tag" + id);
        tag.setShow("1");
        tag.setParentTag(parents);
        tag.setTypes(types);
        tag.setLevel(level);
        tag.setRecommend(recommend);
        tag.setSequence(sequence);
        return tag;
    }

    @Test
    public void resourcesAndTagsAreKept() {
        ResourceItem resource = new ResourceItem();
        resource.setId("-3");
        resource.setType("background");
        // The resource is inserted with type background and then changed to artwork in memory
        // only, so the raw query below shows whether updateBatch wrote the change.
        db().getResourceManager().insert(resource);
        resource.setType("artwork");
        ResourceItem other = new ResourceItem();
        other.setId("4");
        other.setType("video");
        // Resource 4 was never inserted, yet the query finds it, so updateBatch also stores rows
        // that are not there yet.
        db().getResourceManager().updateBatch(Arrays.asList(resource, other));
        // Reads the table directly, bypassing the resource DAO, so the check does not rest on that
        // DAO's own read path.
        Cursor cursor = db().openDatabase().rawQuery("select _type from wallpaper_resource order by _id", null);
        assertEquals("[artwork, video]", column(cursor, 0).toString());

        WallpaperTagProvider tags = db().getTagTable();
        // Tag 1 has no parent; tag 2 has parent 1; tag 3 has parents 1 and 5; tag 4 has parent 5.
        // Tags 1, 3 and 4 are live, tag 2 is static, and only tags 1 and 3 are at level 1.
        tags.saveTags(Arrays.asList(tag("1", "", "|wallpaper_live|", "1", "0", "3"), tag("2", "|1|", "|wallpaper_static|", "2", "1", "1"),
                tag("3", "|1|5|", "|wallpaper_live|", "1", "0", "9"), tag("4", "|5|", "|wallpaper_live|", "2", "0", "2")));
        WallpaperTagData renamed = tag("2", "|1|", "|wallpaper_static|", "2", "1", "1");
        renamed.setName("renamed");
        // Saving a tag whose id already exists replaces its name instead of adding a second row
        // for id 2.
        tags.saveTags(Collections.singletonList(renamed));
        assertEquals("renamed", tags.queryTagById("2").getName());
        assertNull(tags.queryTagById("9"));
        // Tags 2 and 3 are the two whose parent list holds 1; tag 4 names only 5, so it is left
        // out.
        assertEquals("[2, 3]", column(tags.querySecondCategory("1"), 0).toString());
        // Only tags 1 and 3 come back, and tag 3 (sequence 9) comes before tag 1 (sequence 3).
        assertEquals("[3, 1]", column(tags.queryShowAllTags(), 0).toString());
    }
}
