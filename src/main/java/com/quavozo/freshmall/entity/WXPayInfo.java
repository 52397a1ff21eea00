/*
 * Holds seven payment request fields, all Strings, including prepay_id, noncestr, timestamp and
 * sign.
 */
package com.quavozo.freshmall.entity;

public class WXPayInfo {
	
	public String appid;
	public String partnerid;
	public String prepay_id;
	public String noncestr;
	public String timestamp;
	public String sign;
	public String packages;

}
