package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.RecordCallback;

public interface RecordProvider extends IModuleProvider {

	/**
	 * startRecord and stopRecord pair. playResult, pauseResult and stopResult control playback of
	 * a recorded file.
	 */
	public abstract void startRecord(RecordCallback param);

	public abstract void stopRecord();

	public abstract void sendRecord();

	public abstract void playResult(String strPath_p);

	public abstract void pauseResult();

	public abstract void stopResult();

	public abstract String getMp3Url(String md5_p);
}
