/*
 * Base task supplying defaults: no cycle or delay time, not limited to screen-on, and a timeout of
 * 120000. The identifier is the class name, and the request code is derived from that identifier.
 */
package com.fenrovel.component.provider.abs;

import com.fenrovel.component.provider.impl.ISelrorixTask;

import panel.HashUtil;
import panel.StringUtils;

public abstract class AbstractSelrorixTask implements ISelrorixTask {

	@Override
	public long cycleTime() {
		return 0;
	}

	@Override
	public long delayTime() {
		return 0;
	}

	@Override
	public int getRequestCode() {
		// Overriding identifier changes the request code as well; a null identifier gives 0.
		String id = identifier();
		// request code taken from the tail of the identifier's hash
		return id == null ? 0 : StringUtils.parseInt(HashUtil.hash(id).substring(25));
	}

	@Override
	public String identifier() {
		return getClass().getName();
	}

	@Override
	public boolean isOnlyOnScreen() {
		return false;
	}

	@Override
	public long timeOut() {
		return 120000;
	}

}
