package com.fenrovel.component.provider.impl;

import android.accounts.AccountManager;
import android.content.Context;

import com.fenrovel.planting.utils.PackageUtils;

/**
 * Whether the Play Store can open the app's page: it is installed, and a Google account is on
 * the device.
 */
public class GooglePlayChecker {

	private final Context context;

	public GooglePlayChecker(Context context) {
		this.context = context;
	}

	public boolean isInstalled() {
		return PackageUtils.isInstalled(context, "com.android.vending");
	}

	public boolean isLoggedIn() {
		return AccountManager.get(context).getAccountsByType("com.google").length > 0;
	}
}
