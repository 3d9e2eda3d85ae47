/*
 * Declares account storage by id: single and batch upserts that report success, cursor and list
 * reads of designers and followed accounts, a cursor-row converter, one listener and a change
 * notification.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.UserAccount;

import java.util.List;

public interface UserAccountDatabase {

	UserAccount cursorToUserAccount(Cursor cursor);

	UserAccount getById(String id);

	void setListener(UserAccountListener listener);

	boolean updateOrInsert(UserAccount account);

	boolean updateOrInsertBatch(List accounts);

	Cursor getDesignerCursor();

	List getDesignerList();

	Cursor getFollowedCursor();

	String getFollowedIdsSql();

	void clearFollowed();

	void notifyChanged();
}
