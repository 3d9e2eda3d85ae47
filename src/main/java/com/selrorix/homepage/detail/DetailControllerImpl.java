package com.selrorix.homepage.detail;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.impl.CommentListener;
import com.selrorix.homepage.view.PreviewPageButton;

import panel.Logger;
import panel.LoggerFactory;
import panel.PreviewPaperData;

/**
 * The icons of a detail page's designer row: the download button and the like box, shown from the
 * paper's states, and its comment count. Taps go to the icons' proxy, whose downloads are told
 * back here.
 */
public class DetailControllerImpl implements DetailController, CommentListener {

	private static Logger LOG = LoggerFactory.getLogger(DetailControllerImpl.class);

	private final IconsActionProxyImpl proxy = new IconsActionProxyImpl();
	private final PreviewPageButton downloadButton;
	private final CompoundButton likeView;
	private final TextView commentCountView;
	private DetailHandler detailHandler;
	private DetailListener listener;
	private boolean iconsOnTop;

	public DetailControllerImpl(View itemView) {
		downloadButton = (PreviewPageButton) itemView.findViewById(R.id.id_detail_download);
		likeView = (CompoundButton) itemView.findViewById(R.id.id_detail_like);
		commentCountView = (TextView) itemView.findViewById(R.id.id_detail_comment_count);
		proxy.bindCommentListener(this);
		downloadButton.setOnClickListener(v -> proxy.onIconClick(IIconsActionProxy.IconType.download));
		// The proxy likes or unlikes by the status shown; the new status is shown here.
		likeView.setOnClickListener(v -> {
			boolean liked = proxy.getIconStatus(IIconsActionProxy.IconType.like) == 1;
			showLike(proxy.onIconClick(IIconsActionProxy.IconType.like) != liked);
		});
	}

	private void showLike(boolean liked) {
		proxy.setIconStatus(IIconsActionProxy.IconType.like, liked ? 1 : 0);
		likeView.setChecked(liked);
	}

	/**
	 * Shows the download status that the downloader reads from the paper and its tasks.
	 */
	private void showDownloadStatus() {
		PreviewPaperData data = proxy.getWallpaperData();
		if (data != null && data.getPaperLocalData() != null) {
			showDownloadStatus(proxy.downloadModel.getPreviewButtonState());
		}
	}

	private void showDownloadStatus(int status) {
		LOG.debug("download status: {}", status);
		proxy.setIconStatus(IIconsActionProxy.IconType.download, status);
		downloadButton.setStatus(status, false, false);
	}

	/**
	 * Shows, on the main thread, the status a download event tells; -1 reads it again.
	 */
	private void showLater(final int status) {
		DelayedTaskRunner.getInstance().post(() -> {
			if (status < 0) {
				showDownloadStatus();
			} else {
				showDownloadStatus(status);
			}
		});
	}

	/**
	 * The paper's source has loaded: a start that waited for it runs, and the status is shown
	 * again.
	 */
	@Override
	public void clearData() {
		proxy.bindSourceData();
		showDownloadStatus();
	}

	@Override
	public void setDetailHandler(DetailHandler handler) {
		this.detailHandler = handler;
	}

	@Override
	public void bindData(PreviewPaperData wallpaperData) {
		proxy.bindData(wallpaperData);
		showLike("1".equals(wallpaperData.getPaperLocalData().getLikeStatus()));
		refreshComments();
		showDownloadStatus();
	}

	@Override
	public void setListener(DetailListener detailListener) {
		this.listener = detailListener;
	}

	/**
	 * The page's list has scrolled past the preview, so the icon row is at its top; the handler is
	 * told once, as a status change of the paper.
	 */
	@Override
	public void onResume() {
		if (!iconsOnTop && detailHandler != null) {
			iconsOnTop = true;
			detailHandler.onStatusChanged(proxy.getWallpaperData() == null ? null : proxy.getWallpaperData().getPaperId(), true, false);
		}
	}

	/**
	 * The preview is back at the top of the page.
	 */
	@Override
	public void onPause() {
		if (iconsOnTop && detailHandler != null) {
			iconsOnTop = false;
			detailHandler.onStatusChanged(proxy.getWallpaperData() == null ? null : proxy.getWallpaperData().getPaperId(), false, true);
		}
	}

	@Override
	public void refreshComments() {
		commentCountView.setText(String.valueOf(proxy.getCommentCount()));
	}

	/**
	 * The page is shown again: downloads may have moved on meanwhile.
	 */
	@Override
	public void loadMore() {
		showDownloadStatus();
	}

	@Override
	public IIconsActionProxy getIconsActionProxy() {
		return proxy;
	}

	@Override
	public void onPrepare(String wallpaperId) {
		showLater(-1);
	}

	@Override
	public void onDownloadStart(String wallpaperId) {
		showLater(1);
	}

	@Override
	public void onProgress(String wallpaperId, int percent) {
		downloadButton.setProgress(percent);
	}

	@Override
	public void onProgress(int percent) {
		downloadButton.setProgress(percent);
	}

	@Override
	public void onNoStorage() {
		DelayedTaskRunner.getInstance().post(
				() -> Toast.makeText(ProviderRegistry.getContext(), R.string.download_no_storage, Toast.LENGTH_LONG).show());
	}

	@Override
	public void onDownloadError(String wallpaperId) {
		showLater(-1);
	}

	/**
	 * The paper is downloaded: its record, now ready, is read again, and the listener reloads its
	 * source.
	 */
	@Override
	public void onDownloadFinish(final String wallpaperId) {
		DelayedTaskRunner.getInstance().post(() -> {
			PreviewPaperData data = proxy.getWallpaperData();
			if (data != null && data.isCurrentPaper(wallpaperId)) {
				data.setPaperLocalData(ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(wallpaperId));
				if (listener != null) {
					listener.onUpdateFinish();
				}
			}
		});
	}

	@Override
	public void onPluginStart() {
		showLater(1);
	}

	@Override
	public void onNoNetwork(String wallpaperId) {
		showLater(-1);
	}

	@Override
	public void onDownloadPause(String wallpaperId) {
		showLater(2);
	}

	@Override
	public void onDownloadResume(String wallpaperId) {
		showLater(1);
	}
}
