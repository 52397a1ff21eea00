/*
 * Describes one order in full: the buyer's region, address and contact, the order number and
 * status, payment type and state, the amount, discount and freight fields, timing values, delivery
 * mode and the goods list.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

/**
 * 单个订单详情
 */
public class SingleOrderDetail {

	public int id;
	public int user_id;
	public String city;
	public String province;
	public String area;
	public String mobile;

	public String order_no;
	public String orderStatus;
	/**
	 * 支付方式
	 */
	public int pay_type;
	/**
	 * 支付状态
	 */
	public int pay_status;
	public double real_amount;
	public double prop;
	public double real_freight;
	/**
	 * 支付金额(商品总价 + 运费所有费用)
	 */
	public double payable_amount;
	public double order_amount;
	public double payable_freight;
	public double discount;
	public double promotions;
	public int distribution_status;
	/**
	 * now, endTime, createTime and last_time are longs, while orderStatus is a String and status
	 * is an int.
	 */
	public long now;
	public String address;
	public long endTime;
	public String dataArrt;
	public long createTime;
	public long last_time;
	public String village;

	public String accept_name;
	/**
	 * 0-配送上门；1-门卫自提；
	 */
	public int Distribution_mode;

	public List<OrderGoods> goodsInfo;

	public int status;
	
	public int wait_comment;

}
