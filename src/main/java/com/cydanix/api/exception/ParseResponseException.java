package com.cydanix.api.exception;

/**
 * A response body that could not be parsed into the response class.
 */
public class ParseResponseException extends Exception {

    public ParseResponseException(Throwable cause) {
        super(cause);
    }
}
