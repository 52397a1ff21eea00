package com.quavozo.freshmall.event;

/**
 * Posted when a refund has been requested.
 */
public class RefundEvent {
}
