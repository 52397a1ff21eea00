package com.quavozo.freshmall.holder;

/**
 * Posted when an order has been paid.
 */
public class OrderPaidEvent {
}
