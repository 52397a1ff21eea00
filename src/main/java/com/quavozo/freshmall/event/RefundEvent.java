package com.quavozo.freshmall.event;

import com.quavozo.freshmall.holder.OrderRefreshEvent;

/**
 * Posted when a refund has been requested; the order lists and details reload.
 */
public class RefundEvent extends OrderRefreshEvent {
}
