package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

/**
 * The download centre's wallpaper downloads, a row of download_task each, showing its title.
 */
public class DownloadCenterWallpaperAdapter extends CursorAdapter {

    /**
     * The edit mode provider is the list's host; the rows show no edit state.
     */
    public DownloadCenterWallpaperAdapter(FragmentActivity activity, Cursor cursor, EditModeProvider editModeProvider) {
        super(activity, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.inc_download_center_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().fromCursor(cursor).getTitle());
    }

    /**
     * Closes the cursor; the list shows no rows.
     */
    public void release() {
        changeCursor(null);
    }
}
