/*
 * Pairs a local category record with its category view; both fields are package-private, so only
 * code in this package assigns them.
 */
package com.selrorix.homepage.adapter;

import com.fenrovel.common.data.simple.local.LocalCategoryData;
import com.selrorix.homepage.view.CategoryItemView;

public final class CategoryItemHolder {
	public final LocalCategoryData getLocalData() {
		return localData;
	}

	LocalCategoryData localData;
	CategoryItemView categoryView;
}
