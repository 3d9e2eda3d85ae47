package com.fenrovel.component.provider;

public interface OptionalStateProvider extends IModuleProvider {

	/**
	 * Flips the state that isOptionalEnabled reports.
	 */
	void toggleOptional();

	boolean isOptionalEnabled();
}
