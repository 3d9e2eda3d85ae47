package com.selrorix.homepage.detail;

import android.view.View;

/**
 * Receives detail-page display events from the adapter and item handlers. AbstractDetailHandler
 * substitutes a logging stub when none is set.
 */
public interface DetailHandler {

	public abstract void onShow();

	public abstract void bindViews(View topHintTv, View commentBarTop,
			View loadingAnimation);

	public abstract void onDataLoaded(String loadedId, String currentId);

	public abstract void onStatusChanged(String paperId,
			boolean newState, boolean oldState);

	public abstract void setCommentBarVisible(boolean visible);

	public abstract boolean checkTimeOut(String paperId);

	public abstract void onHide();

	public abstract void unbindViews(View topHintTv, View commentBarTop,
			View loadingAnimation);

	public abstract int[] getLocation();

	public abstract boolean isShowing();

	public abstract void refresh();

}
