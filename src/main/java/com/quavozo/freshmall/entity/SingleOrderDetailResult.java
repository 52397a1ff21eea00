/*
 * Wraps one SingleOrderDetail as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class SingleOrderDetailResult extends BaseResult {

	public SingleOrderDetail data;
	
}
