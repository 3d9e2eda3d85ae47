package com.selrorix.homepage.fragment;

/**
 * A page of a tag's sub-tags, on which the category menu may open.
 */
public class SecondLevelCategoryFragment extends WallpaperListFragment {
}
