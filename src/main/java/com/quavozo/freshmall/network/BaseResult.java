package com.quavozo.freshmall.network;

/**
 * The envelope of every response: {"status":1,"msg":"...","data":...} on success, status 0 with
 * the reason in msg on failure.
 */
public class BaseResult {
    public int status;
    public String msg;

    /**
     * Only status 1 counts as success. Every other value is a failure.
     */
    public boolean isSuccessful() {
        return status == 1;
    }

    public String getMsg() {
        return msg;
    }
}
