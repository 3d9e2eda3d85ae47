/*
 * Maps wallpaper records to rows of one table through three column maps built from two pair lists:
 * the server's fields, the device's own fields, and the daily list's subset. The schema of a newly
 * created table is generated from the full map, and each read takes cursor columns in the order
 * that map's columns() lists them. Server syncs go through updateOrInsert, which writes only
 * server columns and so keeps device-held state. Insert and update write the full set.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.database.ColumnMap;
import com.fenrovel.component.provider.impl.WallpaperDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "wallpaper" table: the server's fields of each known wallpaper (with where its source file
 * lies), in the order the daily list joins them, then the fields the device keeps of its own
 * (ready, in the user's list, hidden...; pinned "1" while a resource package's copy of the
 * wallpaper is in use).
 */
public class WallpaperDao extends BaseDao implements WallpaperDatabase {

    /**
     * Each pair is a column name, then the record key it fills; a slash key such as
     * "thumbnail/path" reaches a field of a child record. The order of these 43 pairs is the order
     * in which columns are queried and read.
     */
    private static final String[][] SERVER = {{"_id", "id"}, {"_sequence", "sequence"}, {"_hash", "hash"}, {"_name", "name"},
            {"_download", "download"}, {"_file_path", "thumbnail/path"}, {"_file_url", "thumbnail/url"},
            {"_file_length", "thumbnail/size"}, {"_file_hash", "thumbnail/hash"}, {"_zip_path", "zip_file/path"},
            {"_zip_url", "zip_file/url"}, {"_exist", "exist"}, {"_time", "time"}, {"_favorite", "favorite"},
            {"_total_length", "total_length"}, {"_enable", "enabled"}, {"_short_hash", "short_hash"}, {"_type", "type"},
            {"_search", "search"}, {"_download_type", "download_type"}, {"_download_param", "download_param"},
            {"_author", "author"}, {"_description", "description"}, {"_libso_version", "libso_version"}, {"_color", "color"},
            {"_font_color", "font_color"}, {"_horizontal_file_path", "horizontal/path"}, {"_horizontal_file_url", "horizontal/url"},
            {"_horizontal_file_length", "horizontal/size"}, {"_horizontal_file_hash", "horizontal/hash"}, {"_like", "like"},
            {"_preview_file_path", "preview/path"}, {"_preview_file_url", "preview/url"}, {"_preview_file_length", "preview/size"},
            {"_preview_file_hash", "preview/hash"}, {"_comment_count", "comment_count"}, {"_user_id", "user_id"},
            {"_designer_name", "designer_name"}, {"_designer_portrait_path", "designer_portrait/path"},
            {"_designer_portrait_url", "designer_portrait/url"}, {"_designer_portrait_length", "designer_portrait/size"},
            {"_designer_portrait_hash", "designer_portrait/hash"}, {"_source_path", "source_path"}};
    /**
     * The 12 device-only columns. updateOrInsert never writes them, so their values outlive each
     * sync.
     */
    private static final String[][] LOCAL = {{"_ready", "ready"}, {"_in_my_list", "in_my_list"}, {"_hidden", "hidden"},
            {"_add_time", "add_time"}, {"_version", "version"}, {"_category", "category"}, {"_extra_info", "extra_info"},
            {"_extra_data", "extra_data"}, {"_background_path", "background/path"}, {"_file_size", "file_size"},
            {"_status", "status"}, {"_pinned", "pinned"}};

    /**
     * The server's fields as the daily list reads them, then whether it is ready and the like
     * count.
     */
    private static final ColumnMap LISTED = new ColumnMap(concat(SERVER, new String[][]{{"_ready", "ready"}, {"_like_num", "like_num"}}));
    private static final ColumnMap SERVER_FIELDS = new ColumnMap(SERVER);
    /**
     * All 55 columns, the 43 server ones first and then the 12 local ones. It is used by the
     * schema and by every full-row query.
     */
    private static final ColumnMap ALL_FIELDS = new ColumnMap(concat(SERVER, LOCAL));

    /**
     * Copies a's rows, then b's, into one array. copyOf pads the tail with nulls, which arraycopy
     * then fills, so 43 and 12 pairs give 55, with b starting at index 43. The inner pairs are
     * shared, not copied.
     */
    private static String[][] concat(String[][] a, String[][] b) {
        String[][] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    public WallpaperDao() {
        super("wallpaper");
    }

    /**
     * The wallpaper whose server fields start at column index offset, as the daily list joins
     * them.
     */
    public static LocalWallpaperData readWallpaper(Cursor cursor, int offset) {
        LocalWallpaperData wallpaper = new LocalWallpaperData();
        // Reads 45 columns from offset on: with offset 3 the wallpaper is filled from columns 3 to
        // 47, and the columns before them belong to the joining query.
        LISTED.read(cursor, offset, wallpaper);
        return wallpaper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the only typed column; every other one, times and counts included, is declared
        // varchar(128), which is why sorts on those columns need a cast.
        StringBuilder sql = new StringBuilder("create table if not exists wallpaper (_id int primary key");
        for (String column : ALL_FIELDS.columns()) {
            // Skipped here because the statement already opened with it as the primary key.
            if (!"_id".equals(column)) {
                sql.append(',').append(column).append(" varchar(128)");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private LocalWallpaperData findWhere(String where, String arg) {
        Cursor cursor = queryRows(ALL_FIELDS.columns(), where, new String[]{arg}, null);
        try {
            // Only the first matching row is read. No match gives null, and the finally block
            // closes the cursor either way.
            return cursor.moveToNext() ? readWallpaper(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public LocalWallpaperData readWallpaper(Cursor cursor) {
        LocalWallpaperData wallpaper = new LocalWallpaperData();
        ALL_FIELDS.read(cursor, 0, wallpaper);
        return wallpaper;
    }

    @Override
    public Cursor queryCategory(String category) {
        return queryRows(ALL_FIELDS.columns(), "_category=?", new String[]{category}, null);
    }

    @Override
    public Cursor queryTheme(String type) {
        return queryRows(ALL_FIELDS.columns(), "_type=?", new String[]{type}, null);
    }

    /**
     * The wallpapers the user has used (their download task marked so).
     */
    @Override
    public Cursor queryHistory() {
        // Rows whose id appears in the download_task table with _module_name "1". That table has
        // to be in the same database for the subquery to run.
        return queryRows(ALL_FIELDS.columns(), "_id in (select _id from download_task where _module_name=?)", new String[]{"1"}, null);
    }

    @Override
    public Cursor queryList() {
        // The cast makes the text times sort as numbers; as text, "10" would come before "9".
        return queryRows(ALL_FIELDS.columns(), "_in_my_list=?", new String[]{"1"}, "cast(_add_time as integer)");
    }

    @Override
    public Cursor queryById(String id) {
        return queryRows(ALL_FIELDS.columns(), "_id=?", new String[]{id}, null);
    }

    @Override
    public LocalWallpaperData find(String id) {
        // A null id returns null before any query is made; findByHash does the same for a null
        // hash.
        return id == null ? null : findWhere("_id=?", id);
    }

    @Override
    public LocalWallpaperData findByHash(String hash) {
        return hash == null ? null : findWhere("_hash=?", hash);
    }

    /**
     * Writes the server's fields of the wallpaper, keeping what the device holds of its own, and
     * the kept like when the record does not carry one.
     */
    @Override
    public void updateOrInsert(LocalWallpaperData wallpaper) {
        // Only the 43 server columns are written, so an existing row's local columns stay as they
        // were, and a new row leaves them empty.
        ContentValues values = SERVER_FIELDS.toValues(wallpaper);
        if (wallpaper.getLikeStatus() == null) {
            // A record without a like status leaves the stored _like as it is, rather than
            // clearing it.
            values.remove("_like");
        }
        // No row updated means the id is new, so the same values are inserted instead.
        if (updateRows(values, "_id=?", new String[]{wallpaper.getId()}) == 0) {
            insertRow(getUri(), values);
        }
    }

    @Override
    public void insert(LocalWallpaperData wallpaper) {
        insertRow(getUri(), ALL_FIELDS.toValues(wallpaper));
    }

    /**
     * Writes the columns the record holds, keeping those it does not carry.
     */
    @Override
    public void update(LocalWallpaperData wallpaper) {
        ContentValues values = ALL_FIELDS.toValues(wallpaper);
        // Dropping null entries keeps those columns as stored. ContentValues.get gives null both
        // for a missing key and for a null value, so either case is skipped.
        for (String column : ALL_FIELDS.columns()) {
            if (values.get(column) == null) {
                values.remove(column);
            }
        }
        updateRows(values, "_id=?", new String[]{wallpaper.getId()});
    }

    @Override
    public List getAll() {
        List<LocalWallpaperData> all = new ArrayList<LocalWallpaperData>();
        Cursor cursor = queryList();
        while (cursor.moveToNext()) {
            all.add(readWallpaper(cursor));
        }
        cursor.close();
        return all;
    }

    @Override
    public void notifyChanged() {
        // Notifies observers registered on the table's uri.
        notifyChange(getUri());
    }
}
