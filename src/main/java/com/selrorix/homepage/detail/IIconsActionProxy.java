/*
 * Contract for the detail page's icon bar. It covers per-icon status values, download progress,
 * click dispatch by IconType, the comment count, and binding of the paper data, comment listener
 * and source data.
 */
package com.selrorix.homepage.detail;

import panel.PreviewPaperData;

/** 图标事件操作接口 */
public interface IIconsActionProxy {
	public static enum IconType {
		download, like;
	}

	/** 获取下载进度 */
	public int getDownloadProgress();

	/** 获取图标状态 */
	public int getIconStatus(IIconsActionProxy.IconType type);

	/** 设置图标状态 */
	public void setIconStatus(IIconsActionProxy.IconType type, int status);

	public void bindCommentListener(com.selrorix.homepage.impl.CommentListener commentListener);

	/** 绑定壁纸数据 */
	public void bindData(PreviewPaperData wallpaperData);

	public void bindSourceData();

	/** 图标点击事件 */
	public boolean onIconClick(IconType type);

	/** 获取wallpaperData */
	public PreviewPaperData getWallpaperData();

	/** 获取comment个数 */
	public int getCommentCount();

}
