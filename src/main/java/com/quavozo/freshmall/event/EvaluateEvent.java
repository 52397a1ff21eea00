package com.quavozo.freshmall.event;

import com.quavozo.freshmall.holder.OrderRefreshEvent;

/**
 * Posted when an order has been commented on; the order lists and details reload.
 */
public class EvaluateEvent extends OrderRefreshEvent {
}
