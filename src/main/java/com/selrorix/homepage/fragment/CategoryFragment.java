package com.selrorix.homepage.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.fenrovel.common.data.simple.local.WallpaperTagData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.PageNavigator;
import com.selrorix.homepage.impl.ISlideMenu;

import panel.Logger;
import panel.LoggerFactory;

/**
 * The category menu: the tags shown, by name. A tap on one, while the list is in use, opens the
 * tag's wallpapers. The menu's notices reach the one on screen.
 */
public class CategoryFragment extends SelrorixFragment {

    private static final Logger log = LoggerFactory.getLogger(CategoryFragment.class);
    private static CategoryFragment current;
    private SimpleCursorAdapter adapter;

    public CategoryFragment() {
        current = this;
    }

    private static Cursor queryTags() {
        return ProviderRegistry.getDatabaseModule().getTagTable().queryShowAllTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.inc_category_item, queryTags(), new String[]{"_name"},
                new int[]{android.R.id.text1}, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CategoryMenuHolder.getInstance().isActive()) {
                    Cursor cursor = adapter.getCursor();
                    cursor.moveToPosition(position);
                    showTag(ProviderRegistry.getDatabaseModule().getTagTable().readTag(cursor));
                }
            }
        });
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.changeCursor(null);
    }

    /**
     * The menu opened: the list is in use and shows the tags as they are now.
     */
    public static void onMenuOpened() {
        CategoryMenuHolder.getInstance().setActive(true);
        if (current != null && current.adapter != null) {
            current.adapter.changeCursor(queryTags());
        }
    }

    public static void onMenuEnabled() {
        CategoryMenuHolder.getInstance().setActive(true);
    }

    /**
     * The menu closed and may not open: the list is out of use.
     */
    public static void onMenuClosed() {
        CategoryMenuHolder.getInstance().setActive(false);
    }

    /**
     * Closes the menu and opens the tag's wallpapers.
     */
    public static void showTag(WallpaperTagData tag) {
        log.info("showTag {}", tag.getTag());
        ISlideMenu menu = CategoryMenuHolder.getInstance().getSlideMenu();
        if (menu != null) {
            menu.hideCategoryList();
        }
        PageNavigator.getInstance().openTag(tag);
    }

    public static void release() {
        current = null;
    }
}
