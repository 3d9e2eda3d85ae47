package com.fenrovel.component.provider.tools;

import com.fenrovel.component.provider.impl.TaskRequest;

import panel.TaskFileData;

/**
 * What the download manager is asked to fetch: a file, and the download_task row that keeps its
 * progress, if it has one.
 */
public class TaskInfo implements TaskRequest {

	private TaskFileData fileData;
	private DownloadTaskInfo record;

	@Override
	public TaskFileData getResource() {
		return fileData;
	}

	public void setFileData(TaskFileData fileData) {
		this.fileData = fileData;
	}

	public DownloadTaskInfo getRecord() {
		return record;
	}

	public void setRecord(DownloadTaskInfo record) {
		this.record = record;
	}
}
