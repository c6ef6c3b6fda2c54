/*
 * Holds an error code and message, both fixed in the constructor and only read back through the
 * getters.
 */
package com.lanrenix.learntables.core;

/**
 * Code and message of a game error, carried by GameErrorException.
 */
public class ErrorDetail {

    private final int code;
    private final String message;

    public ErrorDetail(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
