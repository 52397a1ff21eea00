package com.quavozo.freshmall.event;

/**
 * Posted when an order has been commented on.
 */
public class EvaluateEvent {
}
