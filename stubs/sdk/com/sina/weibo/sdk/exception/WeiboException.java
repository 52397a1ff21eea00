// Stand-in for the Weibo SDK WeiboException: the failure passed to the Weibo listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
