package com.fenrovel.xml.vtd.exception;

/**
 * The text given to VTDNavParser is not well-formed XML.
 */
public class VTDNavParserException extends Exception {

    public VTDNavParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
