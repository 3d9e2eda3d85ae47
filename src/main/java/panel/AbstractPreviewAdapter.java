/*
 * Backs a ViewPager of wallpaper detail pages with a database Cursor, and the cursor's position
 * also serves as the current page index. Subclasses supply the query in queryCursor and turn a
 * cursor row into LocalWallpaperData in getLocalData. instantiateItem builds or reuses a
 * DetailPageView, records it in previewViews by position, and posts a RefreshPreviewRunnable that
 * binds that row's data later. destroyItem clears the page and queues it on a static recycle queue
 * that every adapter instance shares. The big-preview and show-image flags are passed on to all
 * live pages, and the runnables and several methods here synchronize on previewViews.
 */
package panel;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.common.phone.util.PerfTimer;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailAdapter;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.IIconsActionProxy;
import com.selrorix.homepage.detail.view.DetailPageView;
import com.selrorix.homepage.impl.CursorChangeListener;
import com.selrorix.homepage.impl.PreviewListScrollListener;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AbstractPreviewAdapter extends PagerAdapter {
    static Logger LOG = LoggerFactory.getLogger(AbstractPreviewAdapter.class);
    /**
     * Static, so pages released by one pager can be reused by the next adapter; destroy empties it
     * for all instances.
     */
    private static Queue<DetailPageView> recycledViews = new LinkedList();
    /**
     * Package-private so the runnables can read and move it. Its position is what getCurIndex
     * returns, so moving it changes which page counts as current.
     */
    Cursor cursor;
    private Context context;
    private int count;
    /**
     * While true, getCount re-reads the cursor's row count into count; the constructor and
     * swapCursor set it.
     */
    private boolean countDirty;
    private DetailHandler detailHandler;
    /**
     * Handed to every page that createView wires up; destroy drops it.
     */
    private CursorChangeListener cursorChangeListener = new PreviewAdapterListener(this);
    private boolean showComment;
    private boolean destroyed = false;
    private PreviewListScrollListener previewListScrollListener;
    private DetailMarker previewListStatusListener = new PreviewStatusListener(this);
    /**
     * Toggled only by showBigPreviewViews and hideBigPreviewViews, and passed to pages when they
     * are bound and cleared.
     */
    boolean bigPreviewShowing;
    /**
     * While false, RefreshPreviewRunnable binds local data but not source data; setShowImage binds
     * the pending source data when this goes back to true.
     */
    boolean showImage = true;
    private String type;
    /**
     * Live pages keyed by pager position; the same object is also the lock that the runnables and
     * the page-walking methods hold.
     */
    SparseArray previewViews;

    /**
     * Reads the row at the cursor's current position, so callers must position the cursor first,
     * as RefreshPreviewRunnable does.
     */
    abstract LocalWallpaperData getLocalData(Cursor cursor);

    /**
     * The base constructor calls this unless a cursor is passed in or type is "simple", so it runs
     * before a subclass constructor body has set its own fields.
     */
    abstract Cursor queryCursor();

    public AbstractPreviewAdapter(Context context, String type, int pos) {
        this(context, type, pos, null);
    }

    /**
     * A given cursor is moved to pos and adopted as it is. Otherwise, unless type is "simple",
     * queryCursor supplies one, and swapCursor adopts it unchanged because cursor is still null.
     * For "simple" with no cursor, cursor stays null and getCurIndex gives -1 until a cursor is
     * swapped in.
     */
    public AbstractPreviewAdapter(Context context, String type, int pos, Cursor cursor) {
        this.destroyed = false;
        this.context = context;
        this.previewViews = new SparseArray();
        this.type = type;
        if (cursor != null) {
            cursor.moveToPosition(pos);
            LOG.debug("[AbstractPreviewAdapter] cursor size:{} pos:{}", Integer.valueOf(cursor.getCount()), Integer.valueOf(getCurIndex()));
            this.cursor = cursor;
        } else if (!"simple".equals(type)) {
            long time = System.currentTimeMillis();
            Cursor newCursor = queryCursor();
            newCursor.moveToPosition(pos);
            LOG.debug("[initCursor] time:{}", Long.valueOf(System.currentTimeMillis() - time));
            swapCursor(newCursor);
            LOG.debug("[AbstractPreviewAdapter] cursor size:{} pos:{}", Integer.valueOf(this.cursor.getCount()), Integer.valueOf(getCurIndex()));
        }
        // Resets a static DetailPageView setting each time an adapter is built.
        DetailPageView.setShowDialog(false);
        this.countDirty = true;
    }

    public final void setDetailHandler(DetailHandler detailHandler) {
        this.detailHandler = detailHandler;
    }

    public final void setPreviewListScrollListener(PreviewListScrollListener listener) {
        this.previewListScrollListener = listener;
    }

    /**
     * Only a change from false to true posts a BindSourceRunnable, which binds source data on
     * every live page. Any other call only stores the flag.
     */
    public final void setShowImage(boolean isShowImage) {
        LOG.debug("[setShowImage] isShowImage:{}", Boolean.valueOf(isShowImage));
        if (!this.showImage && isShowImage) {
            this.showImage = true;
            LOG.debug("[showView] curIndex:{}", Integer.valueOf(getCurIndex()));
            DelayedTaskRunner.getInstance().post(new BindSourceRunnable(this));
        }
        this.showImage = isShowImage;
    }

    /**
     * Lets the page at pos handle a back press; returns false when no page is live there.
     */
    public final boolean onBackCalled(int pos) {
        DetailPageView detailPageView = (DetailPageView) this.previewViews.get(pos);
        if (detailPageView != null) {
            return detailPageView.onBackCalled();
        }
        return false;
    }

    /**
     * Only "simple" adapters set the flag, and createView clears it again once it builds a new
     * page.
     */
    public final void enableComment() {
        LOG.debug("showCommentPage type:{}", this.type);
        if ("simple".equals(this.type)) {
            this.showComment = true;
        }
    }

    /**
     * Compares the new position with the old index to log a slide. For example, going from 3 to 4
     * logs "right", and 4 to 3 logs "left". Setting 3 again while on 3 logs nothing and skips the
     * showing update.
     */
    public final void setCurIndex(int position) {
        LOG.debug("[setCurIndex] curIndex:{}", Integer.valueOf(position));
        boolean selected = position != getCurIndex();
        IUaMap uaMap = UaTracker.creatUaMap();
        if (position > getCurIndex()) {
            uaMap.append("ua_action", "right");
            UaTracker.log(UaEvent.transition_slide, uaMap);
        } else if (position < getCurIndex()) {
            uaMap.append("ua_action", "left");
            UaTracker.log(UaEvent.transition_slide, uaMap);
        }
        // Moving the cursor is what makes position the current index, so getCurrentAdapter below
        // already returns the new page's adapter.
        this.cursor.moveToPosition(position);
        if (selected) {
            DetailAdapter currentAdapter = getCurrentAdapter();
            int size = this.previewViews.size();
            int i = 0;
            // Marks the adapter of the newly current page as showing, and every other live page as
            // not showing.
            while (i < size) {
                DetailPageView detailPageView = (DetailPageView) this.previewViews.get(this.previewViews.keyAt(i), null);
                if (detailPageView.getAdapter() == currentAdapter) {
                    currentAdapter.setShowing(true);
                } else {
                    detailPageView.setShowing(false);
                }
                i++;
            }
        }
    }

    /**
     * When no cursor is held yet, newCursor is adopted directly, with no repositioning and no
     * notify. A null cursor, or the cursor already held, is otherwise ignored.
     */
    public final void swapCursor(Cursor newCursor) {
        Cursor oldCursor;
        LOG.debug("[swapCursor] newCursor count:{}", newCursor == null ? null : Integer.valueOf(newCursor.getCount()));
        if (this.cursor == null) {
            this.cursor = newCursor;
        } else if (newCursor != null && newCursor != this.cursor) {
            // Reads the old index before the swap, so the new cursor opens on the same row. For
            // example, old index 5 puts the new cursor at row 5, and -1 for an empty old cursor
            // becomes 0.
            newCursor.moveToPosition(Math.max(getCurIndex(), 0));
            oldCursor = this.cursor;
            this.countDirty = true;
            this.cursor = newCursor;
            if (oldCursor != null) {
                // The old cursor is closed only after the field points at the new one, and then
                // the pager re-reads its count through notifyDataSetChanged.
                oldCursor.close();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if big previews are already showing; otherwise tells each live page, then sets
     * the flag.
     */
    public final void showBigPreviewViews() {
        synchronized (this.previewViews) {
            if (!this.bigPreviewShowing) {
                int size = this.previewViews.size();
                for (int i = 0; i < size; i++) {
                    ((DetailPageView) this.previewViews.get(this.previewViews.keyAt(i), null)).showBigPreviewView();
                }
                this.bigPreviewShowing = true;
            }
        }
    }

    /**
     * Binding is posted to DelayedTaskRunner rather than done inline; the runnable looks the page
     * up by position when it runs, so a page destroyed in between is skipped.
     */
    protected final void refreshPreviewPage(int position) {
        LOG.debug("[refreshPreviewPage]");
        DelayedTaskRunner.getInstance().post(new RefreshPreviewRunnable(this, position));
    }

    /**
     * The mirror of showBigPreviewViews: it acts only while the flag is set, then clears it.
     */
    public final void hideBigPreviewViews() {
        synchronized (this.previewViews) {
            if (this.bigPreviewShowing) {
                int size = this.previewViews.size();
                for (int i = 0; i < size; i++) {
                    ((DetailPageView) this.previewViews.get(this.previewViews.keyAt(i), null)).hideBigPreviewView();
                }
                this.bigPreviewShowing = false;
            }
        }
    }

    /**
     * Detaches the view so it can be added to a pager again; a view with no parent is left as it
     * is.
     */
    private static void removeFromParent(View view) {
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }

    /**
     * Returns the live page for position after detaching it, if there is one. Otherwise it takes a
     * recycled page or inflates a new one, wires in the listeners and handler, records it under
     * position, marks it showing only when it is the current index, and queues its data refresh.
     */
    private View createView(int position) {
        LOG.debug("[createView] curIndex:{} pos:{} previewPages:{} mRemovedPreviewPages:{}", Integer.valueOf(getCurIndex()), Integer.valueOf(position), Integer.valueOf(this.previewViews.size()), Integer.valueOf(recycledViews.size()));
        DetailPageView detailPageView = (DetailPageView) this.previewViews.get(position);
        if (detailPageView != null) {
            LOG.debug("[createView] is exist pos:{}", Integer.valueOf(position));
            removeFromParent(detailPageView);
            return detailPageView;
        }
        PerfTimer.start();
        LOG.debug("createView p");
        DetailPageView page;
        synchronized (this.previewViews) {
            LOG.debug("createView start");
            page = recycledViews.poll();
            if (page == null) {
                long time = System.currentTimeMillis();
                page = (DetailPageView) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inc_detail, null);
                LOG.debug("[initPreviewPage] time:{}", Long.valueOf(System.currentTimeMillis() - time));
            }
            page.setCursorChangeListener(this.cursorChangeListener);
            page.setPreviewListScrollListener(this.previewListScrollListener);
            this.previewViews.put(position, page);
            if (position == getCurIndex()) {
                page.setShowing(true);
            } else {
                page.setShowing(false);
            }
            page.setDetailHandler(this.detailHandler);
            page.setPreviewListStatusListener(this.previewListStatusListener);
            refreshPreviewPage(position);
        }
        // The comment flag lasts only until the next page is built here.
        if (this.showComment) {
            LOG.debug("isOpenComment");
            this.showComment = false;
        }
        LOG.debug("[createView] time:{}", PerfTimer.stop());
        return page;
    }

    /**
     * Clears the page using the current big-preview flag, drops it from the map and queues it for
     * reuse; a position with no live page is ignored.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        LOG.debug("[destroyItem] position:{}", Integer.valueOf(position));
        DetailPageView detailPageView = (DetailPageView) this.previewViews.get(position);
        if (detailPageView != null) {
            removeFromParent(detailPageView);
            detailPageView.clearData(this.bigPreviewShowing);
            this.previewViews.remove(position);
            recycledViews.offer(detailPageView);
        }
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns -1 when there is no cursor or it is empty; otherwise returns the cursor's row, which
     * is the pager's current page.
     */
    public final int getCurIndex() {
        if (this.cursor == null || this.cursor.getCount() == 0) {
            LOG.error("[getCurIndex] previewCursor:{},previewCursor");
            return -1;
        }
        return this.cursor.getPosition();
    }

    /**
     * Null when no page is live at the current index, for example before instantiateItem has run
     * for it or when the index is -1.
     */
    public final DetailAdapter getCurrentAdapter() {
        DetailPageView detailPageView = (DetailPageView) this.previewViews.get(getCurIndex());
        if (detailPageView != null) {
            return detailPageView.getAdapter();
        }
        return null;
    }

    /**
     * While countDirty is set the count is read from the cursor, and it is 0 when there is no
     * cursor.
     */
    @Override
    public int getCount() {
        if (this.countDirty) {
            this.count = this.cursor == null ? 0 : this.cursor.getCount();
        }
        return this.count;
    }

    /**
     * Null, with an error logged, when no page is live at the current index.
     */
    public final IIconsActionProxy getIconsActionProxy() {
        DetailPageView detailPageView = (DetailPageView) this.previewViews.get(getCurIndex());
        if (detailPageView != null) {
            return detailPageView.getAdapter().getIconsActionProxy();
        }
        LOG.error("detailPageView is null");
        return null;
    }

    /**
     * Prefers the name held by the current page's adapter. It falls back to reading the row under
     * the cursor through getLocalData, and returns null when neither gives a record.
     */
    public final String getCurrentId() {
        DetailAdapter currentAdapter = getCurrentAdapter();
        if (currentAdapter != null) {
            PreviewPaperData paperData = currentAdapter.getwallpaperData();
            if (!(paperData == null || paperData.getPaperLocalData() == null)) {
                return paperData.getPaperLocalData().getName();
            }
        }
        if (this.cursor != null && this.cursor.getCount() > 0) {
            LocalWallpaperData localData = getLocalData(this.cursor);
            if (localData != null) {
                return localData.getName();
            }
        }
        return null;
    }

    /**
     * The page view itself is the key object, which isViewFromObject matches by identity.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        View view = createView(position);
        ((ViewPager) collection).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View collection, Object o) {
        return collection == o;
    }

    /**
     * Uses the current page's id when there is one. Otherwise it reads the current cursor row
     * through getLocalData.
     */
    public String getPaperId() {
        String paperId = null;
        DetailPageView detailPageView = (DetailPageView) this.previewViews.get(getCurIndex());
        if (detailPageView != null) {
            paperId = detailPageView.getPaperId();
        }
        return paperId == null ? getLocalData(this.cursor).getId() : paperId;
    }

    protected final Cursor getCursor() {
        return this.cursor;
    }

    /**
     * Resumes every live page in map order.
     */
    public final void resumeViews() {
        int size = this.previewViews.size();
        for (int i = 0; i < size; i++) {
            ((DetailPageView) this.previewViews.valueAt(i)).onResume(true);
        }
    }

    public final boolean isShowImage() {
        return this.showImage;
    }

    public final boolean isBigPreviewShowing() {
        return this.bigPreviewShowing;
    }

    /**
     * Nulls the field after closing it, so getCurIndex then returns -1 and getCurrentId skips the
     * cursor fallback.
     */
    public final void closeCursor() {
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
    }

    /**
     * Clears every live page and empties both the page map and the shared recycle queue. It closes
     * the cursor only if it is still open, and keeps the field, then drops the context and cursor
     * listener.
     */
    public void destroy() {
        LOG.debug("[destroy]");
        this.destroyed = true;
        synchronized (this.previewViews) {
            int size = this.previewViews.size();
            for (int i = 0; i < size; i++) {
                DetailPageView detailPageView = (DetailPageView) this.previewViews.get(this.previewViews.keyAt(i), null);
                removeFromParent(detailPageView);
                detailPageView.clearData(this.bigPreviewShowing);
            }
            this.previewViews.clear();
            recycledViews.clear();
        }
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        this.context = null;
        this.cursorChangeListener = null;
    }
}
