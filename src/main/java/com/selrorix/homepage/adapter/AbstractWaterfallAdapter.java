/*
 * Shows each row of the daily-wallpaper cursor, which the DAO supplies, as a thumbnail. newView
 * inflates the item layout. bindView converts the cursor's current row to a daily wallpaper record
 * and passes that record's thumbnail to the view.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.view.ThumbView;

/**
 * The daily wallpapers, newest day first, each shown by its thumbnail; the rows follow the
 * wallpaper_daily table.
 */
public class AbstractWaterfallAdapter extends CursorAdapter {

    public AbstractWaterfallAdapter(Context context) {
        // autoRequery is true, so the adapter watches the cursor's content and requeries it when
        // it changes.
        super(context, ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().getWallpaperListCursor(), true);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent lets the layout parameters apply; false leaves attaching the view to
        // the list.
        return LayoutInflater.from(context).inflate(R.layout.inc_waterfall_item, parent, false);
    }

    /**
     * The item layout's root must be a ThumbView, or this cast fails.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((ThumbView) view).updateThumbail(ProviderRegistry.getDatabaseModule().getDailyWallpaperDao()
                .cursorToDailyWallpaper(cursor).getWallpaper().getThumbnail());
    }
}
