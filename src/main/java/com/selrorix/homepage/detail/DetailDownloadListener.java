/*
 * Reacts to download tasks for the adapter's paper. A failed task is cancelled. A finished one
 * triggers a non-forced source-data reload, but only while its paper is still the adapter's
 * current one.
 */
package com.selrorix.homepage.detail;

import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.tools.TaskException;

final class DetailDownloadListener extends AbstractTaskListener {

	final DetailAdapter owner;

	DetailDownloadListener(DetailAdapter detailAdapter) {
		owner = detailAdapter;
	}

	@Override
	public final boolean onException(DownloadItem taskGroup, TaskException e) {
		owner.logger.verbose("downtask is stoped by exception" + e, taskGroup);
		// Cancels the whole group after logging the failure, so the rest of its work stops.
		taskGroup.cancel();
		return false;
	}

	@Override
	public final boolean onFinish(DownloadItem taskGroup) {
		String paperIdentity = null;
		owner.logger.verbose("WallpaperIntroActivity loading id:{}",
				taskGroup == null ? "group is null" : taskGroup.getId());
		if (taskGroup != null) {

			// 任务id形如 "source_" + paperId
			String taskId = taskGroup.getId();
			if (taskId != null) {
				// Drops the first seven characters, so "source_42" gives "42". A task id of seven
				// characters or fewer leaves paperIdentity null.
				int index = "source_".length();
				if (taskId.length() > index) {
					paperIdentity = taskId.substring(index);
				}
			}

			if (!owner.isTimeOut(paperIdentity)) {
				owner.wallpaperData.loadSourceData(false);
			}

		}
		return false;
	}

	@Override
	public final boolean onRun(DownloadItem taskGroup, long current, long total) {
		return false;
	}

}
