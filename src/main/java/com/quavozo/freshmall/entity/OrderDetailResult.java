/*
 * Wraps a list of OrderDetail entries as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class OrderDetailResult extends BaseResult {

	public List<OrderDetail> data;
	
}
