/*
 * Module provider contract that receives an activity's result callback.
 */
package com.fenrovel.component.provider;

import android.content.Intent;

public interface ActivityResultProvider extends IModuleProvider {

	void onActivityResult(int requestCode_p, int resultCode_p, Intent data_p);
}
