package com.fenrovel.component.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * One table of the app's database, which the registered DatabaseProvider opens. Changes are
 * announced on the table's content URI.
 */
public abstract class BaseDao {

    public static final String AUTHORITY = "com.selrorix.database";

    private final String table;

    protected BaseDao(String table) {
        this.table = table;
    }

    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Runs after a subclass has upgraded its columns: creates the table when it is missing.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public Uri getUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    public SQLiteDatabase getDatabase() {
        return ProviderRegistry.getDatabaseModule().openDatabase();
    }

    public ContentResolver getContentResolver() {
        return ProviderRegistry.getContext().getContentResolver();
    }

    public void notifyChange(Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * Inserts the row; throws when it can't be written.
     */
    public long insertRow(Uri uri, ContentValues values) {
        long row = getDatabase().insertOrThrow(table, null, values);
        notifyChange(uri);
        return row;
    }

    public int updateRows(ContentValues values, String where, String[] whereArgs) {
        return getDatabase().update(table, values, where, whereArgs);
    }

    public Cursor queryRows(String[] columns, String where, String[] whereArgs, String orderBy) {
        return getDatabase().query(table, columns, where, whereArgs, null, null, orderBy);
    }

    public int deleteRows(String where, String[] whereArgs) {
        return getDatabase().delete(table, where, whereArgs);
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }
}
