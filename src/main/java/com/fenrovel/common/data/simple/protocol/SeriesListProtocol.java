/*
 * A request with no parameters; after the answer is read in, getSeriesList gives the entries under
 * the series key as SeriesData.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.SeriesData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the series list.
 */
public class SeriesListProtocol extends AbstractSimpleProtocol {

    public List<SeriesData> getSeriesList() {
        return getChildren("series", SeriesData.class);
    }
}
