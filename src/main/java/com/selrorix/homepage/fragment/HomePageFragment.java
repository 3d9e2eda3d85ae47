/*
 * Builds the home page on the base fragment's layout: the title bar gets the app name and a
 * category button, and the content area gets an empty-state text and a list backed by an
 * AbstractWaterfallAdapter. A WallpaperListLoader shares that adapter and is told, on each scroll,
 * how far down the list has been seen. A tap hands the tapped position to PageNavigator.
 * onCategoryMenuOpened uses the list set in onCreateView, so it must not run before it.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.PageNavigator;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;
import com.selrorix.homepage.impl.ISlideMenu;
import com.selrorix.homepage.view.Titlebar;

import panel.WallpaperListLoader;

/**
 * The home page: its title bar with the category button, and the daily wallpapers, the next page
 * fetched as the list reaches its end. A tap opens the daily wallpapers' pages at the one tapped.
 */
public class HomePageFragment extends SelrorixFragment {

    private ListView list;
    private AbstractWaterfallAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's layout must hold R.id.page_title and R.id.page_content, which are
        // looked up and cast below.
        View page = super.onCreateView(inflater, container, savedInstanceState);
        Titlebar titlebar = (Titlebar) page.findViewById(R.id.page_title);
        titlebar.setTitle(getString(R.string.app_name));
        titlebar.setRightTitle(getString(R.string.category), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISlideMenu menu = CategoryMenuHolder.getInstance().getSlideMenu();
                // One button toggles the menu: it hides the category list while the menu shows and
                // shows it otherwise.
                if (menu.isShowing()) {
                    menu.hideCategoryList();
                } else {
                    menu.showCategoryList();
                }
            }
        });
        ViewGroup content = (ViewGroup) page.findViewById(R.id.page_content);
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.home_empty);
        // The empty text goes in first and centred; setEmptyView then shows it in place of the
        // list while the adapter has no rows.
        content.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        list = new ListView(getActivity());
        content.addView(list);
        list.setEmptyView(empty);
        adapter = new AbstractWaterfallAdapter(getActivity());
        list.setAdapter(adapter);
        final WallpaperListLoader loader = new WallpaperListLoader(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows nothing is reported. Otherwise the count of rows up to the last
                // visible one is passed: first visible 10 and 6 visible give 16.
                if (totalItemCount > 0) {
                    loader.setEndShowItem(firstVisibleItem + visibleItemCount);
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // These are the keys that WallpaperDetailFragment.createAdapter reads to build a
                // daily preview opened at the tapped position.
                bundle.putString("type", "daily");
                bundle.putInt("position", position);
                PageNavigator.getInstance().openWallpaper(bundle);
            }
        });
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.changeCursor(null);
    }

    /**
     * The menu opened over the page: the list stops where it is.
     */
    public void onCategoryMenuOpened() {
        // A scroll by zero pixels replaces any fling still running.
        list.smoothScrollBy(0, 0);
    }
}
