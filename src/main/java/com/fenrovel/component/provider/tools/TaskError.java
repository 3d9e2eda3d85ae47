package com.fenrovel.component.provider.tools;

/**
 * Why a download stopped: no answer or an error from the server, a file that could not be kept
 * or read, or a stop asked for.
 */
public enum TaskError {
	connectionError, fileError, taskStop
}
