package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.SimpleData;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public interface XmlDataProvider extends IModuleProvider {

	public abstract SimpleData getSimpleData();

	/**
	 * Parse failures surface as the checked VTDNavParserException, so callers must handle it.
	 */
	public abstract IParser parseBytes(final byte[] bts_p)
			throws VTDNavParserException;

	/**
	 * Stores a DataMap under a key in a file and reports the outcome.
	 */
	public abstract boolean saveData(String file_p, String key_p,
			DataMap value_p);

	public abstract DataMap loadData(String file_p, String key_p);

	public abstract String getDataText(String file_p);

	public abstract DataMap getDataItem(String file_p);

	IParser parseFile(String file_path) throws VTDNavParserException;
}
