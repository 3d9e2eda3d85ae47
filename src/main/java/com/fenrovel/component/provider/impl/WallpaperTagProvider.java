/*
 * Declares tag reads from cursor rows or by id, batch saves, child-tag and shown-tag cursors, and
 * a change notification.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperTagData;

import java.util.List;

public interface WallpaperTagProvider {

	WallpaperTagData readTag(Cursor cursor);

	WallpaperTagData queryTagById(String id);

	void saveTags(List tags);

	Cursor querySecondCategory(String parentTag);

	void notifyTagsChanged();

	Cursor queryShowAllTags();
}
