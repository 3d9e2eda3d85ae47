package com.fenrovel.component.provider.tools;

/**
 * A download's failure, by its reason.
 */
public class TaskException extends Exception {

	private final TaskError error;

	public TaskException(TaskError error) {
		super(error.name());
		this.error = error;
	}

	public TaskError getError() {
		return error;
	}
}
