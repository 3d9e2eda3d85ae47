/*
 * Module provider contract tracking screen on and off, with two key lookups that each return a
 * KeyedDownloadTask.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.KeyedDownloadTask;

public interface ScreenStateProvider extends IModuleProvider {

	void setScreenState(boolean enable_p);

	KeyedDownloadTask getFirstState(String key_p);

	KeyedDownloadTask getSecondState(String key_p);

	boolean isScreenOn();

	void onScreenOn();

	void onScreenOff();
}
