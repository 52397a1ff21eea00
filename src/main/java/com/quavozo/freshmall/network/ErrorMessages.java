/*
 * Turns a failure into text for callbacks: the server's message for a ServiceException, otherwise
 * an empty string.
 */
package com.quavozo.freshmall.network;

import android.content.Context;

public class ErrorMessages {
    public static String getErrorMessage(Context context, Exception e) {
        if (e instanceof ServiceException) {
            return e.getMessage();
        }
        return "";
    }
}
