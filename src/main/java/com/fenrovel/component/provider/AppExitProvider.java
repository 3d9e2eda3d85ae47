/*
 * Module provider contract with a single no-argument callback, onAppExit.
 */
package com.fenrovel.component.provider;

public interface AppExitProvider extends IModuleProvider {
	void onAppExit();
}
