/*
 * Module provider contract over download items. It has a lifecycle (onLoad, onUnload, onRelease
 * and isReady) and lookups that resolve a DownloadItem from a task request, a request builder, a
 * task file record, a name, an identifier or a path. It also groups items under a name, takes
 * waiting lists and listeners, and schedules the next download.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.GroupItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.impl.TaskRequest;
import com.fenrovel.component.provider.tools.DownloadRequestBuilder;

import panel.TaskFileData;

import java.util.Collection;
import java.util.List;

public interface ListProvider extends IModuleProvider {

	void onLoad();

	boolean onUnload();

	DownloadItem getItemByPojo(TaskRequest request_p);

	DownloadItem getItemByKey(DownloadRequestBuilder builder_p);

	DownloadItem getItemByFile(TaskFileData file_p);

	GroupItem getListByName(String name_p, Collection items_p);

	void addListener(TaskListener listener_p);

	void addWaiting(List list_p);

	void setEnabled(boolean enabled_p);

	DownloadItem getItemByName(String name_p);

	DownloadItem getItemByIdentifier(String identifier_p);

	DownloadItem getItemByPath(String path_p);

	boolean isReady();

	void onRelease();

	/**
	 * Whether downloads may run over a mobile data connection.
	 */
	boolean isGprsDownloadAllowed();

	/**
	 * A download ended or was paused: the next waiting one may start.
	 */
	void scheduleNext();

	/**
	 * Forgets the downloads of that id.
	 */
	void clear(String id);
}
