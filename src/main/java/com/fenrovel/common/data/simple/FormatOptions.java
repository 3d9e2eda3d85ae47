package com.fenrovel.common.data.simple;

/**
 * Options for DataFormatter.format: whether the text is indented.
 */
public class FormatOptions {
    private boolean indent;

    public boolean isIndent() {
        return indent;
    }
}
