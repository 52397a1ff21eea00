package com.quavozo.freshmall.entity;

import java.io.Serializable;

/**
 * 订单付款信息
 */
public class OrderPay implements Serializable {

	public double final_sum;
	/**
	 * 收款人姓名
	 */
	public String accep_name;
	/**
	 * 地址
	 */
	public String address;
	/**
	 * 电话
	 */
	public String tel;
	/**
	 * 发票信息
	 */
	public String tax_title;
	/**
	 * 配送方式
	 */
	public String delivery;
	/**
	 * 支付方式
	 */
	public String payment;
	/**
	 * 订单id
	 */
	public String order_num;
	public String order_id;
	/**
	 * Spelled dataArrt here, dataAttr in OrderCommon; paymentType below defaults to 0, matching no
	 * listed code.
	 */
	public String dataArrt;
	
	/**
	 * 支付方式 1-支付宝；2-微信
	 */
	public int paymentType;
	/**
	 * 配送类型 0-fe商城 1-新商城
	 * 0-预约配送
	 */
	public int deliveryType;
}
