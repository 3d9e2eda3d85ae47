package com.selrorix.homepage.fragment;

import android.os.Bundle;

import panel.AbstractPreviewAdapter;
import panel.CategoryPreviewAdapter;

/**
 * A tag's page: the wallpapers of the category its "tag" names, from the first.
 */
public class WallpaperListFragment extends WallpaperDetailFragment {

    @Override
    AbstractPreviewAdapter createAdapter(Bundle arguments) {
        return new CategoryPreviewAdapter(getActivity(), arguments.getString("tag"), 0);
    }
}
