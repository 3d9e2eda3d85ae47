package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.DataFormatter;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public interface XmlDataProvider extends IModuleProvider {

	public abstract DataFormatter getParser();

	/**
	 * Parse failures surface as the checked VTDNavParserException, so callers must handle it.
	 */
	public abstract IParser createParser(final byte[] bts_p)
			throws VTDNavParserException;

	/**
	 * Stores a DataMap under a key in a file and reports the outcome.
	 */
	public abstract boolean put(String file_p, String key_p,
			DataMap value_p);

	public abstract DataMap get(String file_p, String key_p);

	public abstract String getPath(String file_p);

	public abstract DataMap getConfig(String file_p);

	IParser createStringParser(String file_path) throws VTDNavParserException;
}
