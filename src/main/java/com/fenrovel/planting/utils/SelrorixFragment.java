package com.fenrovel.planting.utils;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class SelrorixFragment extends Fragment {
}
