package com.selrorix.homepage.detail;

import panel.PreviewPaperData;

/**
 * Contract for a detail controller: bind and clear data, resume and pause, and refresh or page
 * comments.
 */
public interface DetailController {

	public abstract void clearData();

	public abstract void setDetailHandler(DetailHandler handler);

	public abstract void bindData(PreviewPaperData wallpaperData);

	public abstract void setListener(DetailListener detailListener);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void refreshComments();

	public abstract void loadMore();

	public abstract IIconsActionProxy getIconsActionProxy();

}
