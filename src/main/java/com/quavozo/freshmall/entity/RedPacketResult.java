/*
 * Carries total as a String and an int type, whose codes are documented on the field.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 领取红包并绑定
 */
public class RedPacketResult extends BaseResult {

	public Data data;
	
	public class Data {
		/**
		 * 红包金额
		 */
		public String total;
		/**
		 * 1-绑定订单；2-绑定用户；0-不绑定
		 */
		public int type;
	}
}
