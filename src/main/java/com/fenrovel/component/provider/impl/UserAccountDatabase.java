package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.UserAccount;

import java.util.List;

public interface UserAccountDatabase {

	UserAccount cursorToUserAccount(Cursor paramCursor);

	UserAccount getById(String paramString);

	void setListener(UserAccountListener paramListener);

	boolean updateOrInsert(UserAccount paramUserAccount);

	boolean updateOrInsertBatch(List paramList);

	Cursor getDesignerCursor();

	List getDesignerList();

	Cursor getFollowedCursor();

	String getFollowedIdsSql();

	void clearFollowed();

	void notifyChanged();
}
