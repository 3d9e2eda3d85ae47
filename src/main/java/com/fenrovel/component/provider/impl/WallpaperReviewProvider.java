/*
 * Per-id praise flags: set one, test one, or delete all.
 */
package com.fenrovel.component.provider.impl;

public interface WallpaperReviewProvider {

	void setPraise(String id, boolean praised);

	boolean isPraised(String id);

	void deleteAll();
}
