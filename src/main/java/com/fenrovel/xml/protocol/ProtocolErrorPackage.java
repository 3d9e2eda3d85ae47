package com.fenrovel.xml.protocol;

/**
 * Why a request failed: the server's HTTP status (0 when it was not reached) and a message.
 */
public class ProtocolErrorPackage {

    private final int code;
    private final String message;

    public ProtocolErrorPackage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "error " + code + ": " + message;
    }
}
