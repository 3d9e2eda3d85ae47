package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.view.PreviewListView;

import panel.AbstractPreviewAdapter;
import panel.Logger;
import panel.LoggerFactory;
import panel.PaperPreviewAdapter;
import panel.WallpaperPreviewAdapter;

/**
 * A wallpaper's detail pages in a pager under the page's title. The big preview takes the whole
 * page: the title hides and the pager stays.
 */
public class WallpaperDetailFragment extends SelrorixFragment implements DetailHandler {

    private final Logger log = LoggerFactory.getLogger(WallpaperDetailFragment.class);
    private View titlebar;
    private PreviewListView pager;
    private AbstractPreviewAdapter adapter;
    private View commentBar;

    /**
     * The wallpaper that "paperId" names, or, for the "type" "daily", the daily wallpapers; "target"
     * "comment" shows its comments.
     */
    AbstractPreviewAdapter createAdapter(Bundle arguments) {
        AbstractPreviewAdapter paper = "daily".equals(arguments.getString("type"))
                ? new PaperPreviewAdapter(getActivity(), "daily", arguments.getInt("position"))
                : new WallpaperPreviewAdapter(getActivity(), arguments.getString("type"), 0, arguments.getString("paperId"));
        if ("comment".equals(arguments.getString("target"))) {
            paper.enableComment();
        }
        return paper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = super.onCreateView(inflater, container, savedInstanceState);
        titlebar = page.findViewById(R.id.page_title);
        pager = new PreviewListView(getActivity());
        adapter = createAdapter(getArguments());
        adapter.setDetailHandler(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(getArguments().getInt("position"), false);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setCurIndex(position);
            }
        });
        ((ViewGroup) page.findViewById(R.id.page_content)).addView(pager);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.destroy();
    }

    /**
     * A tap on the big preview: it hides, and the title and the pager's swipes come back.
     */
    @Override
    public void onShow() {
        adapter.hideBigPreviewViews();
        titlebar.setVisibility(View.VISIBLE);
        pager.setCanScroll(true);
    }

    /**
     * A tap on the preview row: the big preview shows, the title hides and the pager holds.
     */
    @Override
    public void onHide() {
        adapter.showBigPreviewViews();
        titlebar.setVisibility(View.GONE);
        pager.setCanScroll(false);
    }

    @Override
    public void bindViews(View topHintTv, View commentBarTop, View loadingAnimation) {
        commentBar = commentBarTop;
    }

    @Override
    public void unbindViews(View topHintTv, View commentBarTop, View loadingAnimation) {
        commentBar = null;
    }

    @Override
    public void setCommentBarVisible(boolean visible) {
        if (commentBar != null) {
            commentBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDataLoaded(String loadedId, String currentId) {
        log.debug("onDataLoaded {} {}", loadedId, currentId);
    }

    @Override
    public void onStatusChanged(String paperId, boolean newState, boolean oldState) {
        log.debug("onStatusChanged {} {} {}", paperId, newState, oldState);
    }

    /**
     * A load is out of time once its paper is no longer the one shown.
     */
    @Override
    public boolean checkTimeOut(String paperId) {
        return !TextUtils.equals(paperId, adapter.getCurrentId());
    }

    /**
     * The pager's size, the screen's until it has one.
     */
    @Override
    public int[] getLocation() {
        if (pager.getWidth() > 0 && pager.getHeight() > 0) {
            return new int[]{pager.getWidth(), pager.getHeight()};
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    @Override
    public boolean isShowing() {
        return isResumed();
    }

    @Override
    public void refresh() {
        pager.invalidate();
    }
}
