package com.fenrovel.component.provider.impl;

/**
 * Told what became of a dialog: the number of the button tapped.
 */
public interface ProgressCallback {

	void onButtonClick(int button);
}
