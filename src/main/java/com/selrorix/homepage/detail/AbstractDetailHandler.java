/*
 * Base for detail-page item handlers that tracks which paper the item is bound to and whether it
 * has been torn down. bindData stores the paper and clears the destroyed flag, and reset sets the
 * flag again. isTimeOut combines both, so asynchronous results for a stale or reset item can be
 * dropped. getDetailHandler always returns a non-null DetailHandler and falls back to a logging
 * stub when none was set.
 */
package com.selrorix.homepage.detail;

import android.view.View;

import panel.Logger;
import panel.LoggerFactory;
import panel.PreviewPaperData;

public abstract class AbstractDetailHandler implements DetailItemHandler {
	/**
	 * The null initializer runs first and is replaced in the constructor.
	 */
	Logger logger = null;
	/**
	 * Starts true, so isTimeOut reports every paper as timed out until bindData is called.
	 */
	private boolean destroyed;
	private PreviewPaperData wallpaperData;
	private DetailHandler detailHandler;

	private DetailHandler defaultHandler;

	@Override
	public View getView(int position) {
		return null;
	}

	public void reset() {
		this.destroyed = true;
	}

	public void setDetailHandler(DetailHandler detailHandler) {
		this.detailHandler = detailHandler;
	}

	public void bindData(PreviewPaperData wallpaperData) {
		this.destroyed = false;
		this.wallpaperData = wallpaperData;
	}

	/**
	 * Returns false only when the item is bound and wallpaperData.isCurrentPaper accepts paperId.
	 * After reset, every id yields true.
	 */
	public final boolean isTimeOut(String paperId) {
		boolean isTimeOut = true;
		if (!this.destroyed && this.wallpaperData.isCurrentPaper(paperId)) {
			isTimeOut = false;
		}
		this.logger
				.debug("[isTimeOut] isTimeOut:{} paperId:{} curPaperId:{} isDestory:{}",
						new Object[] { Boolean.valueOf(isTimeOut), paperId,
								this.wallpaperData == null ? null : this.wallpaperData.getPaperId(),
								Boolean.valueOf(this.destroyed) });
		return isTimeOut;
	}

	public void onDestroy() {
	}

	public AbstractDetailHandler() {
		logger = LoggerFactory.getLogger(AbstractDetailHandler.class);
		this.destroyed = true;
	}

	/** 未设置handler时返回一个只记录日志的空实现 */
	public final DetailHandler getDetailHandler() {
		DetailHandler returnValue;
		if (detailHandler == null) {
			if (defaultHandler == null) {
				// The stub is built once and cached in defaultHandler. Each of its methods logs an
				// error with a freshly created Exception, so the log shows the caller's stack
				// trace, and returns false or null where a value is required.
				defaultHandler = new DetailHandler() {
					@Override
					public final void onShow() {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
					}

					@Override
					public final void bindViews(View topHintTv, View commentBarTop, View loadingAnimation) {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
					}

					@Override
					public final void onDataLoaded(String paperId, String data) {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
					}

					@Override
					public final void onStatusChanged(String paperId,
							boolean newState, boolean oldState) {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);

					}

					@Override
					public final void setCommentBarVisible(boolean setVisible) {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);

					}

					@Override
					public final boolean checkTimeOut(String paperId) {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
						return false;
					}

					@Override
					public final void onHide() {

						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
					}

					@Override
					public final void unbindViews(View topHintTv,
							View commentBarTop, View loadingAnimation) {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
					}

					@Override
					public final int[] getLocation() {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
						return null;
					}

					@Override
					public final boolean isShowing() {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);
						return false;
					}

					@Override
					public final void refresh() {
						Exception e = new Exception();
						logger.error("Empty DetailHandler called.", e);

					}

				};
			}
			returnValue = defaultHandler;

		} else {
			returnValue = detailHandler;
		}
		return returnValue;
	}

	public final PreviewPaperData getWallpaperData() {
		return this.wallpaperData;
	}
}
