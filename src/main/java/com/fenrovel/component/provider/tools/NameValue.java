/*
 * Immutable name/value pair for the Apache HTTP NameValuePair interface; both parts are fixed at
 * construction and may be null.
 */
package com.fenrovel.component.provider.tools;

import org.apache.http.NameValuePair;

public final class NameValue implements NameValuePair {

    private final String name;
    private final String value;

    public NameValue(String n, String v) {
        name = n;
        value = v;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getValue() {
        return value;
    }
}
