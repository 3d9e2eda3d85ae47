/*
 * Declares single inserts and batch updates of ResourceItem records, with no return values.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.ResourceItem;

import java.util.List;

public interface WallpaperResourceDatabase {

	void insert(ResourceItem item);

	void updateBatch(List items);
}
