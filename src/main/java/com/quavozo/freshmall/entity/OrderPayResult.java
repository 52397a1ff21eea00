/*
 * Wraps a single OrderPay record as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class OrderPayResult extends BaseResult {

	public OrderPay data;

}
