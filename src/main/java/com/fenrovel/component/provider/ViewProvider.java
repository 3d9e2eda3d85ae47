/*
 * Module provider contract that builds a View from a Context and drives it through show, hide,
 * enter, exit, prepare and finish callbacks, with focus and touch switches.
 */
package com.fenrovel.component.provider;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.provider.impl.ViewListener;

public interface ViewProvider extends IModuleProvider {

	View createView(Context context_p);

	void setListener(ViewListener listener_p);

	void onShow();

	boolean isShowing();

	void onHide();

	boolean isHidden();

	void onEnter();

	void onExit();

	void onPrepare();

	void onFinish();

	void setFocus(boolean focus_p);
	
	void setTouchable(boolean touchable_p);
}
