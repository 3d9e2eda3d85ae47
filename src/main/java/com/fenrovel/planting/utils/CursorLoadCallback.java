package com.fenrovel.planting.utils;

import android.database.Cursor;

/**
 * Queries the rows a SimpleCursorLoader loads, off the main thread.
 */
public interface CursorLoadCallback {

    Cursor loadCursor();
}
