package com.fenrovel.component.provider;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenrovel.component.perference.LauncherPreferences;

import java.util.List;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Keeps the user's launcher, which the home key goes on to.
 */
public final class LauncherProvider {

	private final Logger log = LoggerFactory.getLogger(LauncherProvider.class);

	/**
	 * Keeps the home activity of the first of the launcher packages and answers it; null when
	 * there is none.
	 */
	public ComponentName getLauncherInfo(List<String> packages) {
		for (String packageName : packages) {
			Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(packageName);
			ResolveInfo info = ProviderRegistry.getContext().getPackageManager().resolveActivity(home, 0);
			if (info != null) {
				log.info("launcher {}/{}", packageName, info.activityInfo.name);
				LauncherPreferences.getInstance().setLauncher(packageName, info.activityInfo.name);
				return new ComponentName(packageName, info.activityInfo.name);
			}
		}
		return null;
	}
}
