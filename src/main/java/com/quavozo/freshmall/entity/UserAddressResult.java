/*
 * Carries one address record in which every field, ids and the defaults flag included, is a
 * String. SubmitOrderResult.Data is different: its ids and region codes are ints.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 用户地址
 */
public class UserAddressResult extends BaseResult {

	public UserAddress data;

	public class UserAddress {
		public String id;
		public String user_id;
		public String city;
		public String province;
		public String country;
		public String area;
		public String zip;
		public String accept_name;
		public String address;
		public String telphone;
		public String mobile;
		public String defaults;
		public String attrbox_name;
		public String boxAddress;
		public String province_val;
		public String city_val;
		public String area_val;
		public String village;
	}
}
