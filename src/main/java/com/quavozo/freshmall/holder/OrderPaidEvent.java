package com.quavozo.freshmall.holder;

/**
 * Posted when an order has been paid; the order lists and details reload.
 */
public class OrderPaidEvent extends OrderRefreshEvent {
}
