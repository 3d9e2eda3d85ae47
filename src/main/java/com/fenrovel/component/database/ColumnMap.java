/*
 * Converts between table rows and DataMap trees using a fixed list of column/key pairs. columns()
 * lists the columns for a query, and toValues flattens a map into ContentValues for an insert or
 * update. read fills a map back from a cursor in the same pair order, so the query's columns must
 * appear in pair order starting at offset.
 */
package com.fenrovel.component.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenrovel.common.data.simple.DataMap;

/**
 * Pairs table columns with DataMap keys; a key "a/b" is key b of the child under a.
 */
public final class ColumnMap {

    /**
     * Each pair is {column, key path}: index 0 is the column, index 1 the slash-separated key.
     */
    private final String[][] pairs;

    public ColumnMap(String[][] pairs) {
        this.pairs = pairs;
    }

    public String[] columns() {
        String[] columns = new String[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            columns[i] = pairs[i][0];
        }
        return columns;
    }

    public ContentValues toValues(DataMap data) {
        ContentValues values = new ContentValues();
        for (String[] pair : pairs) {
            // For "a/b" this walks into child a and reads b; a missing or non-map step leaves
            // owner null, and the column is then put as null rather than failing.
            String[] path = pair[1].split("/");
            DataMap owner = data;
            for (int i = 0; i < path.length - 1 && owner != null; i++) {
                owner = owner.get(path[i]) instanceof DataMap ? (DataMap) owner.get(path[i]) : null;
            }
            values.put(pair[0], owner == null ? null : owner.getString(path[path.length - 1]));
        }
        return values;
    }

    /**
     * Reads the mapped columns into data, the first one at column index offset.
     */
    public void read(Cursor cursor, int offset, DataMap data) {
        for (int i = 0; i < pairs.length; i++) {
            String[] path = pairs[i][1].split("/");
            DataMap owner = data;
            // Missing or non-map children are created on the way, so reading "a/b" into an empty
            // map yields a new child map a holding b; a non-map value already under a is replaced.
            for (int j = 0; j < path.length - 1; j++) {
                if (!(owner.get(path[j]) instanceof DataMap)) {
                    owner.put(path[j], new DataMap());
                }
                owner = (DataMap) owner.get(path[j]);
            }
            // Every column is read as a string, whatever its SQL type.
            owner.put(path[path.length - 1], cursor.getString(offset + i));
        }
    }
}
