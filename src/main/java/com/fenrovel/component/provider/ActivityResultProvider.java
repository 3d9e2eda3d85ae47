package com.fenrovel.component.provider;

import android.app.Activity;
import android.content.Intent;

import com.fenrovel.component.provider.impl.ActivityCallback;

public interface ActivityResultProvider extends IModuleProvider {

	/**
	 * Parameters follow Activity.onActivityResult; data_p may be null.
	 */
	void onActivityResult(int requestCode_p, int resultCode_p, Intent data_p);

	/**
	 * Pairs with unbindActivity.
	 */
	void bindActivity(Activity activity_p);

	void setCallback(ActivityCallback callback_p);

	void onCreate();

	ActivityCallback getCallback();

	void onDestroy();

	String getTag();

	void unbindActivity(Activity activity_p);

	void setTag(String tag_p);
}
