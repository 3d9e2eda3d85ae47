package com.fenrovel.component.provider;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

/**
 * Module provider that creates fragments and attaches them to a SelrorixRootActivity.
 */
public interface FragmentProvider extends IModuleProvider {

	SelrorixFragment getCurrentFragment();

	/**
	 * The fragment kept under the key in the attached activity, else a new one of the class named;
	 * with show_p it is then shown as the current page.
	 */
	SelrorixFragment createFragment(String key_p, String className_p, boolean show_p);

	/**
	 * The activity whose container (its view id fragmentId_p) shows the pages.
	 */
	void attachActivityWithId(SelrorixRootActivity activity_p, int fragmentId_p);

	void detach(SelrorixRootActivity activity_p);

	/**
	 * Shows the page in the container under the key; with stacked_p, Back brings back the page it
	 * covers.
	 */
	void showFragment(SelrorixFragment page_p, String key_p, boolean stacked_p);

	/**
	 * Brings back the page the current one covers; false when there is none.
	 */
	boolean popFragment();
}
