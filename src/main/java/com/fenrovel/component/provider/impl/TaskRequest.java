package com.fenrovel.component.provider.impl;

import panel.TaskFileData;

/**
 * What a download fetches.
 */
public interface TaskRequest {

	/**
	 * The file: its url (or server path) and the path it is kept at.
	 */
	TaskFileData getResource();
}
