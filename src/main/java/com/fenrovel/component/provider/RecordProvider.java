/*
 * Module provider contract to record with a callback, stop and send the recording, and play, pause
 * or stop a result.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.RecordCallback;

public interface RecordProvider extends IModuleProvider {

	void startRecord(RecordCallback callback_p);

	void stopRecord();

	void sendRecord();

	void playResult(String strPath_p);

	void pauseResult();

	void stopResult();

	String getMp3Url(String md5_p);
}
