package com.fenrovel.xml.vtd;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A parsed XML document.
 */
public interface IParser {

    /**
     * The document as a DataMap named after its root element (typed when that name is
     * registered).
     */
    DataMap getData();
}
