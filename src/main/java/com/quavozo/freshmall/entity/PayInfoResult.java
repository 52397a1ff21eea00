/*
 * Carries payment data: Wx_data holds a WXPayInfo record, and ali_final holds a string.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class PayInfoResult extends BaseResult {
	
	public Data data;
	
	public class Data {
		public WXPayInfo Wx_data;
		public String ali_final;
	}

}
