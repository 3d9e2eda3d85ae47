package com.selrorix.homepage.detail;

/**
 * Told when the paper of a detail page has finished downloading.
 */
public interface DetailListener {

	void onUpdateFinish();
}
