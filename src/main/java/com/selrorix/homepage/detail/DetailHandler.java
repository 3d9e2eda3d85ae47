/*
 * Contract through which detail items talk to the page around them. It covers show and hide,
 * attaching and detaching views, data and status changes, comment-bar visibility, on-screen
 * location, refresh, and checking whether a paper result has gone stale.
 */
package com.selrorix.homepage.detail;

import android.view.View;

public interface DetailHandler {

	public void onShow();

	public void bindViews(View topHintTv, View commentBarTop,
			View loadingAnimation);

	public void onDataLoaded(String loadedId, String currentId);

	public void onStatusChanged(String paperId,
			boolean newState, boolean oldState);

	public void setCommentBarVisible(boolean visible);

	public boolean checkTimeOut(String paperId);

	public void onHide();

	public void unbindViews(View topHintTv, View commentBarTop,
			View loadingAnimation);

	public int[] getLocation();

	public boolean isShowing();

	public void refresh();

}
