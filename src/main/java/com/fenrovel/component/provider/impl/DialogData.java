package com.fenrovel.component.provider.impl;

import java.util.Map;
import java.util.TreeMap;

/**
 * What a dialog shows: its message lines and its buttons by number (2 is the confirming one, 1
 * the one that declines, any other a neutral one).
 */
public class DialogData {

	private boolean cancelable;
	private int type;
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
