package com.quavozo.freshmall.holder;

/**
 * Posted when an order changed, so order lists and details reload.
 */
public class OrderRefreshEvent {
}
