package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.DataMap;

/**
 * Told of every answer the server gives to requests of one name.
 */
public interface IProtocolListener {

	String getRequestName();

	void onAnswer(DataMap answer);
}
