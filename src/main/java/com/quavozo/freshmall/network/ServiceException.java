/*
 * Carries the server's own error text for a failed result.
 */
package com.quavozo.freshmall.network;

public class ServiceException extends Exception {
    public ServiceException() {
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }
}
