/*
 * Module provider contract that stores DataMap values per file and key, and reports each file's
 * path and config. It builds parsers from bytes or from a string, and either parser creation can
 * throw VTDNavParserException.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.DataFormatter;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public interface XmlDataProvider extends IModuleProvider {

	DataFormatter getParser();

	IParser createParser(final byte[] bts_p)
			throws VTDNavParserException;

	boolean put(String file_p, String key_p,
			DataMap value_p);

	DataMap get(String file_p, String key_p);

	String getPath(String file_p);

	DataMap getConfig(String file_p);

	IParser createStringParser(String file_path) throws VTDNavParserException;
}
