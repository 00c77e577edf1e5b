/*
 * The error a request returns when its body cannot be decoded.
 */
package com.zm.telbefen.http;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
