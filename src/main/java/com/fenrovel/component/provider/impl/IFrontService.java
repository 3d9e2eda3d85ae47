package com.fenrovel.component.provider.impl;

/**
 * A front service of the server, by type.
 */
public interface IFrontService {

	enum FrontType {
		download
	}

	/**
	 * The base addresses the service is reached at, in order of preference.
	 */
	String[] getUrls();
}
