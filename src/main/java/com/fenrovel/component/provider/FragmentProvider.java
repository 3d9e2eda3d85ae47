package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.FragmentEntry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

/**
 * Module provider that creates fragments and attaches them to a SelrorixRootActivity.
 */
public interface FragmentProvider extends IModuleProvider {

	SelrorixFragment getCurrentFragment();

	SelrorixFragment createFragment(String key_p, String title_p, boolean show_p);

	void attachActivity(SelrorixRootActivity activity_p);

	/**
	 * Same as attachActivity, with an explicit fragment id.
	 */
	void attachActivityWithId(SelrorixRootActivity activity_p, int fragmentId_p);

	boolean hasFragment();

	boolean addItem(FragmentEntry item_p);

	boolean addItemWithFragment(FragmentEntry item_p, SelrorixFragment fragment_p);

	boolean hasFragmentNamed(String name_p);
}
