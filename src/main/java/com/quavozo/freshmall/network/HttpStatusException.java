/*
 * Marks a response with a non-2xx status or an empty body.
 */
package com.quavozo.freshmall.network;

public class HttpStatusException extends Exception {
    public HttpStatusException() {
    }

}
