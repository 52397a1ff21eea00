/*
 * Wraps one WXPayInfo as data, and PayInfoResult nests the same type.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 微信支付信息
 */
public class WXPayInfoResult extends BaseResult {
	
	public WXPayInfo data;

}
