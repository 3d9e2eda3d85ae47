package com.fenrovel.component.provider.impl;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * Told of the render engine's events of one kind.
 */
public interface IEventListener {

	EnumUtil.Event getEvent();

	void onEvent(IActionMap actions);
}
