/*
 * Acts as a home-key relay: each launch either forwards to another screen or hands control to a
 * launcher. In onCreate the checks run in a fixed order. A guide request extra wins first, then a
 * lock screen in the task just below, then a launcher saved in LauncherPreferences. Only when none
 * of these applies does getLauncherListAndSet scan the installed launchers.
 */
package com.selrorix.homepage;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrovel.component.perference.LauncherPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ActivityUtils;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.SelrorixRootActivity;

import java.util.List;

import panel.LauncherScanner;
import panel.Logger;
import panel.LoggerFactory;

public class HomeKeyWrapperActivity extends SelrorixRootActivity {

    private static Logger log = LoggerFactory.getLogger(HomeKeyWrapperActivity.class);
	
	String defaultLauncherPackage;
	String defaultLauncherClass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A caller can set the "isFromSelrorix" extra to get the home-key guide page instead of a
		// launcher. This activity is only a relay, so it finishes right after starting that page.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFromSelrorix", false)){
			log.debug("isFromSelrorix,return");
			Intent selrorixIntent = new Intent(Intent.ACTION_MAIN);
			selrorixIntent.addCategory("com.selrorix.intent.category.JUMP_TO_HOMEKEY_GUIDE_FRAGMENT");
			selrorixIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivity(selrorixIntent);
			
			finish();
			return;
		}
		log.debug("[isSelrorixLockScreenShow]");
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		boolean isSelrorixLockScreenShow = false;
		// getRunningTasks lists the most recent task first, so reading index 1 inspects the task
		// beneath this one; with fewer than two entries the check stays false.
		List<RunningTaskInfo> appTask = am.getRunningTasks(2);
		if (appTask != null && appTask.size() >= 2) {
			RunningTaskInfo raskInfo = appTask.get(1);
			String className = raskInfo.topActivity.getClassName();

			if (!TextUtils.isEmpty(className)
					&& className.equals("com.selrorix.lockscreen.ui.LockScreenActivity")) {
				isSelrorixLockScreenShow = true;
			}

		}
		
		
		if (isSelrorixLockScreenShow) {
			log.debug("[startSelrorixLockScreen]");
			
			Intent intent = new Intent();
			// The lock screen is started again by explicit component in this package, so it
			// returns to the front and no launcher is started.
			intent.setComponent(new ComponentName(this.getPackageName(), "com.selrorix.lockscreen.ui.LockScreenActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivity(intent);
			finish();
			return;
		}
        
        
        defaultLauncherPackage = LauncherPreferences.getInstance().getLauncherPackage();
		defaultLauncherClass = LauncherPreferences.getInstance().getLauncherClass();
		
		// All four must hold. For example, a saved package of "android" skips straight to the
		// scan, as does a package that is not installed.
		if (!TextUtils.isEmpty(defaultLauncherPackage)
				&& !TextUtils.isEmpty(defaultLauncherClass)
				&& !"android".equals(defaultLauncherPackage)
				&& PackageUtils.isInstalled(this, defaultLauncherPackage)) {
			Intent intent = null;
			
			// When a starting intent exists, that same intent is redirected with its action,
			// categories and extras; only without one is a fresh MAIN/HOME/DEFAULT intent built.
			if (getIntent() == null) {
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
			} else {
				intent = getIntent();
				log.debug("startUserDefaultLauncher intent is getIntent");
			}
			
			ComponentName cn = new ComponentName(defaultLauncherPackage, defaultLauncherClass);
			log.debug("[startUserDefaultLauncher:]{}/{}", defaultLauncherPackage, defaultLauncherClass);
			intent.setComponent(cn);
			// setFlags replaces every flag the reused intent carried with FLAG_ACTIVITY_NEW_TASK
			// alone.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				ActivityUtils.startActivityOrThrow(intent);
			}
			catch (Exception e) {
				log.error(e.toString());
				getLauncherListAndSet();
				finish();
			}
			finish();
		}
		else {
			getLauncherListAndSet();
		}
	}

	/**
	 * Only the thirdPackages list from the scan callback reaches the launcher provider; the
	 * callback's intent and plugin lists are not used.
	 */
	private void getLauncherListAndSet(){
		log.debug("[getLauncherListAndSet]");
		LauncherScanner.scan(this, new LauncherScanner.Callback() {
			@Override
			public void onReceive(final Intent intent,
					final List<String> thirdPackages,
					final List<String> pluginPackages)
					 {
				
				ProviderRegistry.getLauncherProvider().getLauncherInfo(thirdPackages);
			
			}

		});
	}

}
