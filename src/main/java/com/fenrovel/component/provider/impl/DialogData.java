package com.fenrovel.component.provider.impl;

import java.util.Map;
import java.util.TreeMap;

/**
 * What a dialog shows: its title, message lines and its buttons by number (2 is the confirming
 * one, 1 the one that declines, any other a neutral one). Button flags, when set, name the buttons
 * shown by their bits (1, 2, 4 for buttons 1, 2, 4).
 */
public class DialogData {

	private boolean cancelable;
	private int type;
	private int mode;
	private int buttonFlags;
	private String title;
	private String[] messages = new String[0];
	private final Map<Integer, String> buttons = new TreeMap<Integer, String>();

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * The kind of dialog, as its caller numbers them.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * How the caller shows the dialog, as it numbers its modes.
	 */
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setButtonFlags(int buttonFlags) {
		this.buttonFlags = buttonFlags;
	}

	/**
	 * Whether the button is shown: any that has a text, unless the flags name others.
	 */
	public boolean isButtonShown(int button) {
		return buttonFlags == 0 || (buttonFlags & button) != 0;
	}

	/**
	 * The confirming button's text.
	 */
	public void setConfirmText(String text) {
		setButtonText(2, text);
	}

	public String[] getMessages() {
		return messages;
	}

	public void setMessages(String[] messages) {
		this.messages = messages;
	}

	public Map<Integer, String> getButtons() {
		return buttons;
	}

	public void setButtonText(int button, String text) {
		buttons.put(button, text);
	}
}
