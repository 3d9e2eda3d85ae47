package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.SelrorixFragment;

/**
 * The user's own page, with its title.
 */
public class PersonalPageFragment extends SelrorixFragment {
}
