/*
 * Reads the screen's pixel width and height from the registry context's display metrics on each
 * call, so ProviderRegistry.init must run first.
 */
package com.fenrovel.component.provider;

/**
 * The screen's size, in pixels.
 */
public final class DisplayModule {

	public int getScreenWidth() {
		return ProviderRegistry.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return ProviderRegistry.getContext().getResources().getDisplayMetrics().heightPixels;
	}
}
