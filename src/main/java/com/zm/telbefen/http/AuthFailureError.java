/*
 * An error that Request.getHeaders or getBody may throw.
 */
package com.zm.telbefen.http;

/**
 * It is a VolleyError, so execute returns it unchanged as the response error.
 */
public class AuthFailureError extends VolleyError {
}
