package com.fenrovel.common.data.simple;

/**
 * Turns DataMaps into text of one format and back.
 */
public interface DataFormatter {

    DataFormatType getFormatType();

    /**
     * The DataMap the text holds, or null when the text can't be read.
     */
    DataMap parse(String text);

    String format(DataMap data);

    String format(DataMap data, FormatOptions options);
}
