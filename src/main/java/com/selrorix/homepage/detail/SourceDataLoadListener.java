/*
 * Relays source-data results from PreviewPaperData to the adapter's thread through its Handler. It
 * rechecks isTimeOut there, because the adapter may have moved to another paper since the load
 * began.
 */
package com.selrorix.homepage.detail;

import panel.SourceDataListener;

final class SourceDataLoadListener implements SourceDataListener {
	final DetailAdapter owner;

	SourceDataLoadListener(DetailAdapter detailAdapter) {
		owner = detailAdapter;
	}

	@Override
	public final void souceDataLoadFinish(final String paperId) {
		owner.logger.verbose("[souceDataLoadFinish] paperId:{}", paperId);
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.logger.verbose("[souceDataLoadFinish] isTimeOut paperId:{}",
						paperId);
				// Also requires loaded source data. The update is computed first, then every item
				// handler gets onDestroy, and only then is the outer listener told.
				if (!owner.isTimeOut(paperId)
						&& (owner.wallpaperData.getSourceData() != null)) {
					owner.wallpaperData.computeUpdate();
					owner.commentHandler.onDestroy();
					owner.designerHandler.onDestroy();
					owner.likeHandler.onDestroy();
					owner.previewHandler.onDestroy();
					owner.moreCommentHandler.onDestroy();

					if (owner.outSourceDataListener != null) {
						owner.outSourceDataListener
								.souceDataLoadFinish(paperId);
					}
				}
			}
		});

	}

	@Override
	public final void souceDataLoadNotDownload(final String paperId) {
		owner.logger.verbose("[souceDataLoadNotDownload] paperId:{}", paperId);
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (!owner.isTimeOut(paperId)
						& (owner.outSourceDataListener != null)) {
					owner.outSourceDataListener
							.souceDataLoadNotDownload(paperId);
				}
			}
		});
		// Runs at once on the calling thread, before the posted check. It passes the adapter's
		// download listener, so a finished download leads to a source-data reload.
		owner.wallpaperData.applyPaperData(owner.downloadListener);
	}
}
