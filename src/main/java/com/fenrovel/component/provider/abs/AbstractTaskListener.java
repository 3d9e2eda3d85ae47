/*
 * Gives TaskListener a do-nothing default for every download event: the five boolean callbacks
 * answer false and onSizeChanged ignores both lengths, so a subclass overrides only the events it
 * needs.
 */
package com.fenrovel.component.provider.abs;

import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.TaskException;

/**
 * A TaskListener that ignores every event; subclasses override the ones they use.
 */
public abstract class AbstractTaskListener implements TaskListener {

	@Override
	public boolean onStart(DownloadItem item) {
		return false;
	}

	@Override
	public boolean onRun(DownloadItem item, long total, long current) {
		return false;
	}

	@Override
	public void onSizeChanged(DownloadItem item, long old, long length) {
	}

	@Override
	public boolean onException(DownloadItem item, TaskException exception) {
		return false;
	}

	@Override
	public boolean onFinish(DownloadItem item) {
		return false;
	}

	@Override
	public boolean onCancel(DownloadItem item) {
		return false;
	}
}
