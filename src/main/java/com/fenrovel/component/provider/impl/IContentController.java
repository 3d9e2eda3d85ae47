package com.fenrovel.component.provider.impl;

import android.content.Context;

import java.util.List;

/**
 * Content kept in step with the server: fetched, its files downloaded, and what is new listed.
 */
public interface IContentController {

	/**
	 * Fetches the content; sync waits for the answer and tells whether it came, else only sends
	 * the request.
	 */
	boolean updateFromServer(Context context, boolean sync);

	/**
	 * Downloads the files of the content kept; sync downloads them before returning.
	 */
	void downloadAll(Context context, boolean sync);

	/**
	 * The content that came or changed since it was last marked seen.
	 */
	List getNewContents(Context context);
}
