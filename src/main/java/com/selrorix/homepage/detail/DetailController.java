/*
 * Lifecycle contract for a detail controller: bind a paper, set the handler and listener, resume
 * or pause, refresh or page comments, clear data, and expose the icon proxy.
 */
package com.selrorix.homepage.detail;

import panel.PreviewPaperData;

public interface DetailController {

	public void clearData();

	public void setDetailHandler(DetailHandler handler);

	public void bindData(PreviewPaperData wallpaperData);

	public void setListener(DetailListener detailListener);

	public void onResume();

	public void onPause();

	public void refreshComments();

	public void loadMore();

	public IIconsActionProxy getIconsActionProxy();

}
