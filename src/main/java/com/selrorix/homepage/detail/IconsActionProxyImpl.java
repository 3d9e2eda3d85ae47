/*
 * Handles the icon actions for one bound paper by delegating to a downloader and small models.
 * setIconStatus supplies the status values that onIconClick acts on: the download status selects
 * start, pause, resume, opening comments, or a task click. canClick blocks repeat download clicks
 * until a new status other than 7 arrives. A like click writes the toggled state to the paper
 * record, the like history, the wallpaper database, a preference counter and a usage event.
 * bindData must run before any click that reads the paper.
 */
package com.selrorix.homepage.detail;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.perference.PreferenceStore;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import panel.CommentModel;
import panel.DownloadTaskModel;
import panel.IconsCallback;
import panel.LikeHistory;
import panel.LikeModel;
import panel.Logger;
import panel.LoggerFactory;
import panel.PreviewPaperData;
import panel.ShareModel;
import panel.WallpaperDownloader;

public class IconsActionProxyImpl implements IIconsActionProxy {

	private static Logger LOG = LoggerFactory.getLogger(IconsActionProxyImpl.class);

	WallpaperDownloader downloadModel;

	PreviewPaperData wallpaperData;

	private LikeModel likeModel;
	private ShareModel shareModel;
	private DownloadTaskModel downloadTaskModel;
	CommentModel commentModel;
	private int downloadStatus;
	private int likeStatus;
	/**
	 * Cleared when a download action for status 0, 1 or 2 is dispatched. Restored by bindData or
	 * by any download status update other than 7.
	 */
	private boolean canClick;

	/** 图标的显示状态 */
	@Override
	public final int getIconStatus(IIconsActionProxy.IconType type) {
		// Unknown or null types fall through and return 0.
		int status = 0;
		if (type == IIconsActionProxy.IconType.download) {
			status = this.downloadStatus;
		} else if (type == IIconsActionProxy.IconType.like) {
			status = this.likeStatus;
		}
		return status;
	}

	@Override
	public final int getDownloadProgress() {
		return downloadModel.getProgress();
	}

	@Override
	public final boolean onIconClick(IIconsActionProxy.IconType type) {
		boolean handled = false;
		if (type == IIconsActionProxy.IconType.download) {
			LOG.verbose("onClick is download isCanClick:{}", canClick);
			if (canClick) {
				LOG.verbose("onClick is download downloadStatus:{}", downloadStatus);
				// Statuses 0 to 2 lock further clicks before acting. 3 and 4 open comments for the
				// bound paper, and 5 and 6 hand off to the task model. Any other status does
				// nothing and leaves canClick set.
				switch (downloadStatus) {
				case 0:
					canClick = false;
					downloadModel.startDownload(true);
					break;
				case 1:
					canClick = false;
					downloadModel.pause();
					break;
				case 2:
					canClick = false;
					downloadModel.resume();
					break;
				case 3:
				case 4:
					commentModel.apply(wallpaperData.getPaperId());
					break;
				case 5:
				case 6:
					downloadTaskModel.handleClick();
				}
			}
		} else if (type == IIconsActionProxy.IconType.like) {
			LOG.verbose("onClick is like");
			if ((this.wallpaperData != null)
					&& (this.wallpaperData.getPaperLocalData() != null)) {
				LOG.verbose("onClick likeButton likeStatus:{}", likeStatus);
				LocalWallpaperData paperLocalData = this.wallpaperData.getPaperLocalData();
				// 当前未点赞则点赞，否则取消
				boolean like;
				// The toggle reads likeStatus, not the record, so for example likeStatus 2 counts
				// as liked and becomes an unlike. likeStatus itself is not changed here; it waits
				// for setIconStatus.
				if (this.likeStatus == 0) {
					like = true;
				} else {
					like = false;
				}
				paperLocalData.setLikeStatus(like ? "1" : "0");
				LikeHistory.save("wallpaper", paperLocalData.getId(), like);
				ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(paperLocalData);
				ProviderRegistry.getDatabaseModule().getWallpaperDatabase().notifyChanged();
				IUaMap map = UaTracker.creatUaMap();
				if (like) {
					map.append("ua_action", "on");
					PreferenceStore.getInstance().increaseLikeCount();
				} else {
					map.append("ua_action", "off");
					PreferenceStore.getInstance().decreaseLikeCount(1);
				}
				map.append("id", paperLocalData.getId());
				UaTracker.log(UaEvent.transition_click_like, map);
				// Only the like branch reports the click as handled; download clicks return false
				// even when they act.
				handled = true;
			}
		} else {
			if ((this.wallpaperData != null)
					&& (this.wallpaperData.getPaperLocalData() != null)) {
				this.shareModel.share(this.wallpaperData);
			}
		}
		return handled;

	}

	@Override
	public final void setIconStatus(IIconsActionProxy.IconType type, int status) {
		if (type == IIconsActionProxy.IconType.download) {
			this.downloadStatus = status;
			// Status 7 keeps the download icon locked, so an earlier dispatched click stays
			// blocked until another status arrives.
			if (status != 7) {
				this.canClick = true;
			}
		} else if (type == IIconsActionProxy.IconType.like) {
			LOG.verbose("setIconStatus like:{}", status);
			this.likeStatus = status;
		}
	}

	@Override
	public final PreviewPaperData getWallpaperData() {
		return wallpaperData;
	}

	@Override
	public final void bindData(PreviewPaperData wallpaperData) {
		LOG.verbose("bindData wallpaperData:{}", wallpaperData);
		this.canClick = true;
		this.wallpaperData = wallpaperData;
		// Only the downloader is handed the paper here; the comment and share models receive it on
		// each call.
		downloadModel.setWallpaperData(wallpaperData);
	}

	public IconsActionProxyImpl() {
		LOG.verbose("IconsActionProxy start");
		this.downloadModel = new WallpaperDownloader();
		this.likeModel = new LikeModel();
		this.shareModel = new ShareModel();
		this.downloadTaskModel = new DownloadTaskModel();
		this.commentModel = new CommentModel();
		// The callback reads the wallpaperData field when it runs, so it always uses the most
		// recently bound paper.
		this.downloadTaskModel.setCallback(new IconsCallback() {
			@Override
			public void onStopDownload() {
				downloadModel.startDownload(false);
			}

			@Override
			public void onCommentClick() {
				commentModel.apply(wallpaperData.getPaperId());
			}
		});
		LOG.verbose("IconsActionProxy end");
	}

	@Override
	public final void bindSourceData() {
		// Reads the bound paper's id for logging, so bindData must be called first.
		LOG.verbose("bindSouceData wallpaperData:{}", wallpaperData.getPaperId());
		this.downloadModel.resumeIfPending();

	}

	@Override
	public final void bindCommentListener(com.selrorix.homepage.impl.CommentListener commentListener) {
		this.downloadModel.setHomeListener(commentListener);
	}

	@Override
	public final int getCommentCount() {
		return this.downloadModel.getCommentCount();
	}
}
