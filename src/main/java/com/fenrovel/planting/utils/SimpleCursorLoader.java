/*
 * The loader framework drives this class. onStartLoading redelivers the kept cursor and starts a
 * load when none is kept or the content changed; deliverResult swaps in each new cursor; onReset
 * closes the kept one.
 */
package com.fenrovel.planting.utils;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads the cursor its callback queries, in the background, and closes each cursor once a newer
 * one replaces it or the loader is reset.
 */
public class SimpleCursorLoader extends AsyncTaskLoader<Cursor> {

    private final CursorLoadCallback callback;
    private Cursor cursor;

    public SimpleCursorLoader(FragmentActivity activity, CursorLoadCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public Cursor loadInBackground() {
        return callback.loadCursor();
    }

    @Override
    public void deliverResult(Cursor data) {
        // A result that arrives after reset has no one to take it, so it is closed at once.
        if (isReset()) {
            close(data);
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old cursor is closed only after the new one is delivered, so the client never holds
        // a closed cursor. A cursor delivered again is the same object and stays open.
        if (old != data) {
            close(old);
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        close(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        close(cursor);
        cursor = null;
    }

    private static void close(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }
}
