/*
 * Describes one order as listed in OrderDetailResult: counts, totals, payment, cancel, refund and
 * distribution status codes, and goodsInfo.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail {
	
	public int id;
	public int num;
	public double totalPrice;
	public int status;
	public int pay_type;
	public int pay_status;
	public int is_cancel;
	public int refound_status;
	public int Distribution_mode;
	public int distribution_status;
	public double order_amount;
	/**
	 * order_id, order_no and passwd are arrays, so one entry can carry several values of each.
	 */
	public int[] order_id;
	public String[] order_no;
	public String[] passwd;
	public String inorderId;
	public List<OrderGoods> goodsInfo;
	public String dataAttr;
	public int wait_comment;

}
