/*
 * Drives the wallpaper detail list, whose preview, designer, like, comment and footer rows each
 * come from a dedicated item handler picked by view type. bindLocalData wraps the paper in one
 * PreviewPaperData that all item handlers share. clearData resets the handlers and marks the
 * adapter destroyed, which makes isTimeOut reject late callbacks. Scroll callbacks toggle the
 * comment bar and the designer item and load more comments near the end. Source-data and download
 * listeners feed loaded data back, with isTimeOut as the gate.
 */
package com.selrorix.homepage.detail;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.impl.TaskListener;

import panel.CommentData;
import panel.DesignerDetailItem;
import panel.DetailCommentItem;
import panel.DetailLikeItem;
import panel.DetailMarker;
import panel.DetailMoreCommentItem;
import panel.DetailPreviewItem2;
import panel.Logger;
import panel.LoggerFactory;
import panel.PreviewPaperData;
import panel.SourceDataListener;

public class DetailAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, DetailListener {

	Logger logger = null;

	PreviewPaperData wallpaperData;

	private DetailHandler detailHandler;

	private boolean showing;

	/**
	 * Starts true, so isTimeOut rejects every id until bindLocalData binds a paper; clearData sets
	 * it back to true.
	 */
	private boolean destroyed = true;

	/**
	 * Created without a Looper argument, so it posts to the thread that builds the adapter;
	 * SourceDataLoadListener uses it to get back to that thread.
	 */
	Handler handler = new Handler();

	/** 壁纸详情页加载回调 */
	SourceDataListener outSourceDataListener;

	private LayoutInflater inflater = null;
	private Context context;

	DetailCommentItem commentHandler = new DetailCommentItem(this);

	DesignerDetailItem designerHandler = new DesignerDetailItem();

	DetailLikeItem likeHandler = new DetailLikeItem();

	DetailPreviewItem2 previewHandler = new DetailPreviewItem2();

	DetailMoreCommentItem moreCommentHandler = new DetailMoreCommentItem();

	private DetailItemHandler bottomViewHandler = new BottomViewHandler(this);

	TaskListener downloadListener = new DetailDownloadListener(this);

	/**
	 * Maps a view type from getItemViewType to its handler: 0 preview, 1 designer, 2 like, 3
	 * comments, 4 footer. Any other type returns null.
	 */
	private DetailItemHandler getDetailItemHandler(int type) {
		DetailItemHandler returnHandler = null;
		switch (type) {
		case 0:
			returnHandler = this.previewHandler;
			break;
		case 1:
			returnHandler = this.designerHandler;
			break;
		case 2:
			returnHandler = this.likeHandler;
			break;
		case 3:
			returnHandler = this.commentHandler;
			break;
		case 4:
			returnHandler = this.bottomViewHandler;
			break;
		default:
			new RuntimeException("Not Surpport IDetailItemHandler!! type="
					+ type);
		}
		return returnHandler;
	}

	/** Item类型总数 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/** 获取Item类型：前四项各自一类，最后一项为底部，其余为评论 */
	@Override
	public int getItemViewType(int position) {
		// Positions 0 to 3 keep their own number, so position 3 is already the first comment slot.
		// Example with 2 comments: count is 6, position 4 gives type 3 and position 5 gives type
		// 4.
		int viewType = position;
		if (position >= 4) {
			if (position == getCount() - 1) {
				viewType = 4;
			} else {
				viewType = 3;
			}
		}
		return viewType;
	}

	/** 设置是否显示当前详情内容 */
	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/** 仅在当前详情页显示时，根据滚动位置决定评论栏是否可见 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.showing) {
			if (this.detailHandler != null) {
				// The bar hides when the first visible row is past the preview, or when the
				// preview is the first child but its top is not at zero. Example: firstVisibleItem
				// 0 with the preview top at -40 hides it. The bar shows only when the preview sits
				// exactly at the top.
				if (firstVisibleItem > 0
						|| ((view.getChildCount() > 0)
								&& (view.getChildAt(0) == this.previewHandler
										.getView(0)) && view.getChildAt(0).getTop() != 0)) {
					this.detailHandler.setCommentBarVisible(false);
				} else {
					this.detailHandler.setCommentBarVisible(true);
				}
			}

			// Resumes the designer item while the list is scrolled past the first row, and
			// releases it when the preview row is back at the top.
			if (firstVisibleItem > 0) {
				this.designerHandler.resumeDetail();
			} else {
				this.designerHandler.releaseDetail();
			}
		}
	}

	/** 滚动到最底部自动加载更多评论 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on every scroll-state change, not only when scrolling stops. With 3 comments the
		// count is 7, so a last visible position of 5 or more triggers a refresh unless a load is
		// already running.
		if ((view.getLastVisiblePosition() >= getCount() - 2)
				&& (!this.commentHandler.isLoading())) {
			this.logger.info("onScrollStateChanged refreshCommentList");
			this.commentHandler.refreshCommentList();
		}
	}

	/** 设置详情页交互结果显示handler */
	public void setDetailHandler(DetailHandler detailHandler) {
		// Stores the handler and passes it to all five item handlers, so they all report to the
		// same target.
		this.detailHandler = detailHandler;
		commentHandler.setDetailHandler(detailHandler);
		designerHandler.setDetailHandler(detailHandler);
		likeHandler.setDetailHandler(detailHandler);
		previewHandler.setDetailHandler(detailHandler);
		moreCommentHandler.setDetailHandler(detailHandler);
	}

	public DetailAdapter(Context context, DetailHandler detailHandler) {
		logger = LoggerFactory.getLogger(DetailAdapter.class);
		this.context = context;
		logger.verbose("DetailAdapter start");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setDetailHandler(detailHandler);
		// Gives the designer item a back-reference to this adapter.
		designerHandler.bindDetail(this);
		logger.verbose("DetailAdapter end");
	}

	/** 是否有评论 */
	public boolean hasComments() {
		return commentHandler.hasComments();
	}

	/** 评论栏是否可见 */
	public boolean isCommentBarShow() {
		return commentHandler.isCommentBarShow();
	}

	/** 绑定数据 */
	public void bindLocalData(LocalWallpaperData paperLocalData) {
		if (paperLocalData == null) {
			this.logger.debug("[createData()] paperLocalData is null");
		} else {
			this.logger.debug("[createData()] paperId:{}", paperLocalData.getId());
			long begin = System.currentTimeMillis();
			// The PreviewPaperData is created once and reused for later papers. Its source
			// listener comes from a field initializer, which Java runs before the constructor
			// body, so it is never null here.
			if (this.wallpaperData == null) {
				// 详情页处理数据的类
				this.wallpaperData = new PreviewPaperData();
				this.wallpaperData.setListener(this.sourceDataListener);
			}

			this.wallpaperData.setPaperLocalData(paperLocalData);
			// 给各详情项赋值paperData
			this.commentHandler.bindData(this.wallpaperData);
			this.designerHandler.bindData(this.wallpaperData);
			this.likeHandler.bindData(this.wallpaperData);
			this.previewHandler.bindData(this.wallpaperData);
			this.moreCommentHandler.bindData(this.wallpaperData);
			// Re-enables isTimeOut matching that clearData had switched off.
			this.destroyed = false;
			this.logger.debug("[createData()] time:{}", new Object[] { Long
					.valueOf(System.currentTimeMillis() - begin) });
		}
	}

	/** paperId 已不是当前详情，或数据已清空时视为超时 */
	public boolean isTimeOut(String paperId) {
		boolean isTimeOut = true;
		// Returns false only when the adapter is not destroyed and wallpaperData.isCurrentPaper
		// accepts the id; after clearData every id is reported as timed out.
		if ((!this.destroyed) && (this.wallpaperData.isCurrentPaper(paperId))) {
			isTimeOut = false;
		}
		this.logger.debug(
				"[isTimeOut] isTimeOut:{} paperId:{} curPaperId:{} isDestory:{}",
				new Object[] { Boolean.valueOf(isTimeOut), paperId,
						this.wallpaperData == null ? null : this.wallpaperData.getPaperId(),
						Boolean.valueOf(this.destroyed) });
		return isTimeOut;
	}

	/** 下载或者获取壁纸资源 */
	public void bindSourceData(boolean forceReload) {
		// Only logs when no paper is bound or the bound paper has no id.
		if (this.wallpaperData != null) {
			String paperId = this.wallpaperData.getPaperId();
			this.logger.debug("[initSourceData] paperId:{}", paperId);
			if (paperId != null) {
				this.wallpaperData.loadSourceData(forceReload);
			}
		} else {
			this.logger.debug("[initSourceData] wallpaperData is null");
		}
	}

	/** 壁纸资源加载回调 */
	private SourceDataListener sourceDataListener = new SourceDataLoadListener(this);

	@Override
	public void onUpdateFinish() {
		// Passes true, unlike DetailDownloadListener, which reloads with false.
		bindSourceData(true);
	}

	public void onResume() {
		this.designerHandler.pauseDetail();
	}

	@Override
	public int getCount() {
		// With no comments the list has five fixed rows, position 3 being a single comment slot.
		// With comments, the comments replace that slot: 3 comments give 3 + 5 - 1 = 7 rows.
		return this.commentHandler.getCommentCount() != 0 ? this.commentHandler
				.getCommentCount() + 5 - 1 : 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	public IIconsActionProxy getIconsActionProxy() {
		return this.designerHandler.getActionProxy();
	}

	/** 由此返回不同类型的item视图 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The comment handler gets position minus 3, so row 3 is comment index 0; every other
		// handler gets the raw position.
		DetailItemHandler itemHandler = getDetailItemHandler(getItemViewType(position));
		this.logger.verbose("getView position:{}", Integer.valueOf(position));
		if ((itemHandler instanceof DetailCommentItem)) {
			view = itemHandler.getView(position - 3);
		} else {
			view = itemHandler.getView(position);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Rows 0 to 2 only log. From row 3 on, the comment index is position - 5 + 2, which equals
		// position - 3 as in getView, so row 4 opens comment 1.
		if (position < 3) {
			this.logger.info("onItemClick position:{} not comment",
					new Object[] { Integer.valueOf(position) });
		} else {
			this.logger.info("onItemClick position:{} is comment", Integer
					.valueOf(position - 5 + 2));
			this.commentHandler.onCommentClick(position - 5 + 2);
		}
	}

	public void setPreviewListStatusListener(DetailMarker marker) {
	}

	public void setCursorChangeListener(com.selrorix.homepage.impl.CursorChangeListener listener) {
	}

	public void setPreviewListScrollListener(
			com.selrorix.homepage.impl.PreviewListScrollListener detailListScrollListener) {
	}

	public void clearData() {
		// Marked destroyed first, so any isTimeOut call from now on returns true and late
		// callbacks are ignored.
		this.destroyed = true;
		if (this.wallpaperData != null) {
			this.wallpaperData.clearData();
		}
		this.commentHandler.reset();
		this.designerHandler.reset();
		this.likeHandler.reset();
		this.previewHandler.reset();
		this.moreCommentHandler.reset();
	}

	/** 收到新评论的回调方法 */
	public void showNewComment(CommentData commentData) {
		this.commentHandler.showNewComment(commentData);
	}

	public void setOutSouceDataListener(
			SourceDataListener outSourceDataListener) {
		this.outSourceDataListener = outSourceDataListener;
	}

	public PreviewPaperData getwallpaperData() {
		return wallpaperData;
	}
}
