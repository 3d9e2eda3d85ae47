/*
 * One callback taking a UserAccount; UserAccountDatabase.setListener accepts implementations of
 * it.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.UserAccount;

public interface UserAccountListener {

	void onUserAccountChanged(UserAccount account);
}
