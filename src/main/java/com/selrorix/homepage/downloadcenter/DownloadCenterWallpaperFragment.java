/*
 * A fragment listing download-task rows from the download-task database in an XListView.
 * onCreateView builds the adapter and starts loader 2014, whose SimpleCursorLoader queries the
 * database on each load. onLoadFinished and onLoaderReset swap cursors into the adapter.
 * onDestroyView destroys the loader and releases the adapter, so the callbacks have no adapter to
 * update. The title survives recreation through the saved-state bundle.
 */
package com.selrorix.homepage.downloadcenter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.CursorLoadCallback;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SimpleCursorLoader;
import com.selrorix.R;
import com.selrorix.homepage.adapter.DownloadCenterWallpaperAdapter;
import com.selrorix.homepage.adapter.EditModeProvider;
import com.selrorix.homepage.view.waterfall.XListView;

import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

public class DownloadCenterWallpaperFragment extends SelrorixFragment implements
        LoaderManager.LoaderCallbacks, EditModeProvider {
    private DownloadCenterWallpaperAdapter adapter;
    private XListView listView;
    private SimpleCursorLoader cursorLoader;
    /**
     * Returned by isEdit to the adapter, which gets this fragment as its EditModeProvider.
     */
    private boolean editMode;
    private String title;
    Logger logger = LoggerFactory.getLogger("DownloadCenterWallpaperFragment");

    @Override
    public boolean isEdit() {
        return editMode;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A saved title replaces the field only when it is non-empty, so a null or empty value
        // leaves it unset.
        if (bundle != null) {
            String t = bundle.getString("title");
            if (!StringUtils.isEmpty(t)) {
                this.title = t;
            }
        }
        logger.debug("onCreate()");
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        logger.debug("[onCreateLoader()]");
        // 2014 must match the id passed to initLoader and destroyLoader; any other id gets no
        // loader.
        if (id == 2014) {
            cursorLoader = new SimpleCursorLoader(getActivity(), new CursorLoadCallback() {

                @Override
                public Cursor loadCursor() {
                    logger.debug("loadCursor()");
                    return ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase()
                            .queryPending(false);
                }
            });
            return cursorLoader;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logger.debug("[onCreateView]");
        View view = inflater.inflate(
                R.layout.layout_download_center_inner_wallpaper_fragment,
                container, false);
        listView = (XListView) view.findViewById(R.id.download_center_wallpaper_fragment_listview);
        View emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        // Created with no cursor and before initLoader, so a result delivered right away has an
        // adapter to receive it.
        adapter = new DownloadCenterWallpaperAdapter(getActivity(), null, this);
        listView.setAdapter(adapter);
        cursorLoader = (SimpleCursorLoader) getActivity().getSupportLoaderManager().initLoader(2014,
                null, this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.logger.debug("onDestroy()");
    }

    /**
     * The loader is destroyed before the adapter is released, and the adapter is nulled so later
     * cursor callbacks skip it.
     */
    @Override
    public void onDestroyView() {
        this.logger.debug("onDestroyView()");
        super.onDestroyView();
        getActivity().getSupportLoaderManager().destroyLoader(2014);
        if (adapter != null) {
            adapter.release();
            listView.setAdapter(null);
            adapter = null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        if (adapter != null) {
            this.logger.debug("onLoadFinished() ={},{}", adapter
                    .getCursor() == null ? "null" : Integer
                    .valueOf(adapter.getCursor().getCount()), cursor == null ? "null"
                    : Integer.valueOf(cursor.getCount()));
            // swapCursor installs the new cursor in the list; the debug line above logs the old
            // and new row counts, or "null".
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        this.logger.debug("onLoaderReset()");
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Read back in onCreate on recreation; a null title is stored as is but ignored there.
        outstate.putString("title", title);
    }
}
