/*
 * Combines IDownloadTask and TaskComponent and adds a string key accessor for the task.
 */
package com.fenrovel.component.provider.impl;

public interface KeyedDownloadTask extends IDownloadTask, TaskComponent {

    String getTaskKey();
}
