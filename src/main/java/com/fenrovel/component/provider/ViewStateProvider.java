/*
 * Module provider contract exposing a View with show, hide, enter and exit callbacks.
 */
package com.fenrovel.component.provider;

import android.view.View;

public interface ViewStateProvider extends IModuleProvider {

	View getViewState();

	void onViewShow();

	boolean isViewVisible();

	boolean isViewActive();

	void onViewHide();

	void onViewEnter();

	void onViewExit();
}
