package com.fenrovel.component.provider.impl;

/**
 * A front service of the server, by type.
 */
public interface IFrontService {

	enum FrontType {
		download
	}
}
