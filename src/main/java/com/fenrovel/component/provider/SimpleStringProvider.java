/*
 * Module provider contract that accepts a single string value.
 */
package com.fenrovel.component.provider;

public interface SimpleStringProvider extends IModuleProvider{
	void setStringValue(String stringValue);
}
