/*
 * Base for controllers of pushed content; push only logs the simple name of the concrete subclass.
 */
package com.fenrovel.component.provider.abs;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Controller of one kind of pushed content.
 */
public abstract class AbstractPushController {

	public enum PushContentType {
		flash, notification, cash_slide, wallpaper_recommended
	}

	private final Logger log = LoggerFactory.getLogger(getClass());

	public void push() {
		log.info("push {}", getClass().getSimpleName());
	}
}
