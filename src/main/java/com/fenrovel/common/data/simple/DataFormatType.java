/*
 * Lists the text formats that a DataFormatter reports as its own.
 */
package com.fenrovel.common.data.simple;

public enum DataFormatType {
    xml, json
}
