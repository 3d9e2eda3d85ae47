/*
 * Hosts the detail page: a list driven by a DetailAdapter plus a big-preview area managed by a
 * BigPreviewHolder. Data is bound through the adapter, and the preview is shown once the adapter's
 * wallpaper has an image file with a path. If the data is not ready yet, the view registers itself
 * as the adapter's source-data listener and retries when souceDataLoadFinish arrives. onMeasure
 * tracks height changes and scrolls the list by the difference so content keeps its place when the
 * page shrinks or grows. setDetailHandler must be called before a preview click or
 * showBigPreviewView, since both call into the handler.
 */
package com.selrorix.homepage.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailAdapter;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.impl.CursorChangeListener;
import com.selrorix.homepage.impl.PreviewListScrollListener;

import panel.ColorParser;
import panel.DetailMarker;
import panel.Logger;
import panel.LoggerFactory;
import panel.SourceDataListener;
import panel.PreviewPaperData;
import panel.TaskFileData;

public class DetailPageView extends FrameLayout implements SourceDataListener {

    /**
     * Static, so the flag is shared by every instance and is changed only through setShowDialog or
     * direct assignment.
     */
    public static boolean showDialog = false;
    static Logger logger = LoggerFactory.getLogger(DetailPageView.class);
    ListView listView;
    BigPreviewHolder bigPreview;

    DetailAdapter adapter;
    DetailHandler detailHandler;

    /**
     * True until a non-zero height has been recorded as the baseline; clearData sets it again so
     * the next layout starts a new baseline.
     */
    private boolean needHeightInit;

    private int lastHeight;

    public DetailPageView(Context context) {
        this(context, null);
    }

    public DetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        final View detail = inflate(getContext(), R.layout.inc_detail_page, this);
        listView = (ListView) findViewById(R.id.id_detail_list);

        FrameLayout bigPreviewLayout = (FrameLayout) detail
                .findViewById(R.id.id_detail_big_preview_layout);
        bigPreview = new BigPreviewHolder(bigPreviewLayout);

        // Tapping the preview forwards to the handler, which is null until setDetailHandler runs.
        bigPreviewLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                detailHandler.onShow();
            }

        });

        // The adapter also serves as the list's scroll and item-click listener, so it sees every
        // scroll and tap without extra wiring.
        adapter = new DetailAdapter(getContext(), null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(adapter);
        // Returning false consumes nothing, so the list still scrolls and handles clicks normally.
        listView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
        needHeightInit = true;
    }

    public static void setShowDialog(boolean show) {
        showDialog = show;
    }

    public void setDetailHandler(DetailHandler handler) {
        this.detailHandler = handler;
        adapter.setDetailHandler(handler);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before super.onMeasure, so this is the height from the previous pass, not the one
        // about to be computed.
        int currentHeight = getMeasuredHeight();
        if (needHeightInit && currentHeight != 0) {
            lastHeight = currentHeight;
            needHeightInit = false;
        }
        // When the height changes, scroll the list by the difference after a short delay
        if (lastHeight != currentHeight && currentHeight != 0) {
            // Example: the height drops from 1000 to 800, giving an offset of 200, and the list
            // scrolls its content up by 200. Growing from 800 to 1000 gives -200, which scrolls
            // only when the last item is not already visible.
            final int offset = lastHeight - currentHeight;
            lastHeight = currentHeight;
            DelayedTaskRunner.getInstance().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (offset > 0
                            || (adapter != null && listView != null && listView
                            .getLastVisiblePosition() != adapter.getCount() - 1)) {
                        listView.smoothScrollBy(offset, 100);
                    }
                }

            }, 100);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onBackCalled() {
        return false;
    }

    public String getPaperId() {
        return adapter.getwallpaperData() != null ? adapter.getwallpaperData().getPaperId() : null;
    }

    public DetailAdapter getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }

    public void bindLocalData(final LocalWallpaperData localData, final boolean showPreview) {
        logger.info("bindLocalData");
        adapter.bindLocalData(localData);
        // Deferred so the adapter finishes binding first; the check below drops the work if other
        // data was bound in the meantime, comparing by identity.
        DelayedTaskRunner.getInstance().post(new Runnable() {

            @Override
            public void run() {
                PreviewPaperData wp = adapter.getwallpaperData();
                if (wp == null || wp.getPaperLocalData() != localData) {
                    return;

                }
                logger.info("initColor color:{}", localData.getColor());
                bigPreview.setThumbColor(ColorParser.parse(localData.getColor(),
                        bigPreview.getDefaultColor()));
                if (showPreview) {
                    showBigPreviewView();
                } else {
                    hideBigPreviewView();
                }
            }
        });

    }

    public void bindSourceData(boolean needLayout) {
        logger.info("bindSourceData");
        adapter.bindSourceData(needLayout);
    }

    /**
     * Detaching the listener first stops a pending source-data callback from reopening the preview
     * after the data is cleared.
     */
    public void clearData(boolean isClearLocalData) {
        logger.info("clearData");
        adapter.setOutSouceDataListener(null);
        bigPreview.resetPreview();
        listView.setSelection(0);
        adapter.clearData();
        needHeightInit = true;
    }

    public void setPreviewListScrollListener(
            PreviewListScrollListener previewScrollListenter) {
        adapter.setPreviewListScrollListener(previewScrollListenter);
    }

    public void setPreviewListStatusListener(DetailMarker statusListener) {
        adapter.setPreviewListStatusListener(statusListener);

    }

    public void setCursorChangeListener(
            CursorChangeListener changeListener) {
        adapter.setCursorChangeListener(changeListener);
    }

    public void setShowing(boolean isShowing) {
        adapter.setShowing(isShowing);
    }


    public void onResume(boolean isReload) {
        adapter.onResume();
    }

    /**
     * Loads only when the paper id, the image file and its path are all present. With no id or no
     * file, it waits for the adapter's callback. With a file but no path, nothing is loaded and no
     * listener is set.
     */
    public void showBigPreviewView() {
        logger.info("showBigPreviewView id:{}", adapter.getwallpaperData() != null
                ? adapter.getwallpaperData().getPaperId() : null);
        bigPreview.setPreviewVisibility(View.VISIBLE);
        if (getPaperId() != null
                && adapter.getwallpaperData().getImageFileData() != null) {
            TaskFileData data = adapter.getwallpaperData().getImageFileData();
            if (data != null && data.getPath() != null) {
                logger.info("showBigPreviewView");
                bigPreview.loadPreview(data);
                detailHandler.refresh();
            }

        } else {
            adapter.setOutSouceDataListener(this);
        }
    }

    public void hideBigPreviewView() {
        logger.info("hideBigPreviewView id:{}", getPaperId());
        bigPreview.setPreviewVisibility(View.INVISIBLE);
    }

    /**
     * Unregisters before retrying; if the data is still incomplete, showBigPreviewView registers
     * this view again.
     */
    @Override
    public void souceDataLoadFinish(String id) {
        logger.info("souceDataLoadFinish");
        adapter.setOutSouceDataListener(null);
        showBigPreviewView();
    }

    /**
     * Left empty, so an item that is not downloaded leaves the listener registered and the preview
     * unchanged.
     */
    @Override
    public void souceDataLoadNotDownload(String id) {
    }

    public TaskFileData getPreviewImageFile() {
        return null;
    }
}
