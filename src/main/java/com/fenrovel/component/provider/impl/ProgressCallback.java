package com.fenrovel.component.provider.impl;

/**
 * Told what became of a dialog: the number of the button tapped, or that it was closed without
 * one.
 */
public interface ProgressCallback {

	void onButtonClick(int button);

	void onDismiss();
}
