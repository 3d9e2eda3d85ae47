package com.fenrovel.component.download;

import android.os.Handler;

import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestCallBack;

import java.io.File;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Turns what a transfer tells into the task's state and notifications, on the task's looper.
 */
final class DownloadCallback extends RequestCallBack {

	private final Logger logger = LoggerFactory.getLogger(DownloadCallback.class);
	private final DownloadTask task;
	private final Handler handler;

	DownloadCallback(DownloadTask task, Handler handler) {
		this.task = task;
		this.handler = handler;
	}

	/**
	 * The task counts as running from now on, while its transfer waits for a worker.
	 */
	void prepare() {
		task.setState(HttpHandler.State.WAITING);
	}

	@Override
	public void onStart() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.setState(HttpHandler.State.STARTED);
				task.notifyStart(task);
			}
		});
	}

	@Override
	public void onLoading(final long total, final long current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.setState(HttpHandler.State.LOADING);
				if (total != task.getTotalBytes()) {
					task.notifySizeChanged(task, task.getTotalBytes(), total);
				}
				task.notifyRun(task, total, current);
			}
		});
	}

	/**
	 * A file fetched under its temporary name is moved to the task's path before the task is told.
	 */
	@Override
	public void onSuccess(File file) {
		final boolean kept = !file.getPath().endsWith(".vlifetemp") || file.renameTo(new File(task.getFilePath()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (kept) {
					task.setState(HttpHandler.State.SUCCESS);
					task.notifyFinish(task);
				} else {
					task.setState(HttpHandler.State.FAILURE);
					task.notifyException(task, new TaskException(TaskError.fileError));
				}
			}
		});
	}

	@Override
	public void onFailure(int status, String message) {
		logger.warn("[onFailure] [key:{}] [{} {}]", task.getId(), status, message);
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.setState(HttpHandler.State.FAILURE);
				task.notifyException(task, new TaskException(TaskError.connectionError));
			}
		});
	}

	@Override
	public void onCancelled() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.setState(HttpHandler.State.CANCELLED);
				task.notifyCancel(task);
			}
		});
	}
}
