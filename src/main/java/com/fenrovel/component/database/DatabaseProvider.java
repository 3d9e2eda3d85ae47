/*
 * Module provider that owns the app's single SQLite database file and the table objects stored in
 * it. onCreate builds a SQLiteOpenHelper whose create and upgrade callbacks go to every table in a
 * fixed order. The database is opened through openDatabase, which BaseDao.getDatabase reaches
 * through ProviderRegistry, so onCreate must have run before any table is used. The getters hand
 * out the same table instances, typed as their store interfaces.
 */
package com.fenrovel.component.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.DailyWallpaperDatabase;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.NoteStore;
import com.fenrovel.component.provider.impl.UserAccountDatabase;
import com.fenrovel.component.provider.impl.WallpaperDatabase;
import com.fenrovel.component.provider.impl.WallpaperResourceDatabase;
import com.fenrovel.component.provider.impl.WallpaperTagProvider;

import panel.ContentDao;
import panel.DailyWallpaperDao;
import panel.DownloadTaskDao;
import panel.NoteDao;
import panel.PrivateMessageDao;
import panel.UaEventDao;
import panel.UserAccountDao;
import panel.WallpaperDao;
import panel.WallpaperResourceDao;
import panel.WallpaperReviewTable;
import panel.WallpaperTagTable;

/**
 * The app's one SQLite database and the tables in it.
 */
public class DatabaseProvider extends AbstractModuleProvider {

    /**
     * Every table's upgrade branches end below this version.
     */
    static final int VERSION = 33;

    private final UserAccountDao userAccountDao = new UserAccountDao();
    private final DailyWallpaperDao dailyWallpaperDao = new DailyWallpaperDao();
    private final WallpaperResourceDao resourceDao = new WallpaperResourceDao();
    private final WallpaperReviewTable reviewTable = new WallpaperReviewTable();
    private final WallpaperTagTable tagTable = new WallpaperTagTable();
    private final WallpaperDao wallpaperDao = new WallpaperDao();
    private final DownloadTaskDao downloadTaskDao = new DownloadTaskDao();
    private final ContentDao contentDao = new ContentDao();
    private final PrivateMessageDao privateMessageDao = new PrivateMessageDao();
    private final NoteDao noteDao = new NoteDao();
    private final UaEventDao uaEventDao = new UaEventDao();
    /**
     * Create and upgrade visit the tables in this order, so a table that depends on another's
     * schema must come after it. All eleven DAOs are listed; a table added as a field but not here
     * is never created or upgraded.
     */
    private final BaseDao[] tables = {userAccountDao, dailyWallpaperDao, resourceDao, reviewTable, tagTable, wallpaperDao,
            downloadTaskDao, contentDao, privateMessageDao, noteDao, uaEventDao};
    /**
     * Not a BaseDao and not in tables, so it gets no create or upgrade hook.
     */
    private final IdGenerator idGenerator = new IdGenerator();
    private SQLiteOpenHelper helper;

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.database;
    }

    @Override
    public void onCreate() {
        // SQLite calls onCreate when the file has no schema yet and onUpgrade when its stored
        // version is below VERSION; raising VERSION is what makes every table's onUpgrade run.
        helper = new SQLiteOpenHelper(getContext(), "selrorix.db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (BaseDao table : tables) {
                    table.onCreate(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Each table receives the same old and new versions and must itself skip the steps
                // its stored schema already has.
                for (BaseDao table : tables) {
                    table.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    @Override
    public void onTerminate() {
        helper.close();
    }

    public SQLiteDatabase openDatabase() {
        // getWritableDatabase opens and caches the connection on the first call and runs create or
        // upgrade then, so the first caller bears that cost and any failure it throws.
        return helper.getWritableDatabase();
    }

    /**
     * Getter names differ from the fields they return; each returns its field's single instance,
     * typed by an interface.
     */
    public UserAccountDatabase getUserAccountDao() {
        return userAccountDao;
    }

    public DailyWallpaperDatabase getDailyWallpaperDao() {
        return dailyWallpaperDao;
    }

    public WallpaperResourceDatabase getResourceManager() {
        return resourceDao;
    }

    public WallpaperTagProvider getTagTable() {
        return tagTable;
    }

    public WallpaperDatabase getWallpaperDatabase() {
        return wallpaperDao;
    }

    public DownloadTask getDownloadTaskDatabase() {
        return downloadTaskDao;
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public PrivateMessageDao getPrivateMessageDao() {
        return privateMessageDao;
    }

    public NoteStore getNoteStore() {
        return noteDao;
    }

    public UaEventDao getUaEventDao() {
        return uaEventDao;
    }

    public IdGenerator getIdGenerator() {
        return idGenerator;
    }
}
