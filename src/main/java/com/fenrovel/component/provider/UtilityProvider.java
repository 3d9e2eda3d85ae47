package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.GooglePlayChecker;

/**
 * Checks of what the device offers the app.
 */
public final class UtilityProvider {

	public GooglePlayChecker getGooglePlayChecker() {
		return new GooglePlayChecker(ProviderRegistry.getContext());
	}
}
