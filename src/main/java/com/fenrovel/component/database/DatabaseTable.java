/*
 * Adapter over BaseDao that lets tables implement onCreateTable and onUpgradeTable in place of
 * BaseDao's hooks. It also gives the CRUD calls shorter names, each delegating one-to-one to
 * BaseDao.
 */
package com.fenrovel.component.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A BaseDao whose subclasses name their hooks onCreateTable and onUpgradeTable.
 */
public abstract class DatabaseTable extends BaseDao {

    protected DatabaseTable(String table) {
        super(table);
    }

    public abstract void onCreateTable(SQLiteDatabase db);

    public abstract void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase db) {
        onCreateTable(db);
    }

    /**
     * Final, so a subclass can't fall back on BaseDao's create-on-upgrade default; onUpgradeTable
     * alone must create a table that is missing at upgrade.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeTable(db, oldVersion, newVersion);
    }

    public Uri getContentUri() {
        return getUri();
    }

    /**
     * Only insert announces a change on the uri; update and delete send no notification, so
     * observers of this table hear only of inserts.
     */
    public long insert(Uri uri, ContentValues values) {
        return insertRow(uri, values);
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        return updateRows(values, where, whereArgs);
    }

    public Cursor query(String[] columns, String where, String[] whereArgs, String orderBy) {
        return queryRows(columns, where, whereArgs, orderBy);
    }

    public int delete(String where, String[] whereArgs) {
        return deleteRows(where, whereArgs);
    }
}
