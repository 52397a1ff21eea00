/*
 * Describes one item in a timed sale: ids, stock, prices, and the act_id, count, limit, times and
 * status of its slot.
 */
package com.quavozo.freshmall.entity;

/**
 * 限时抢
 */
public class LimitShop {
	
	public int id;
	public String name;
	public String img;
	public int goods_id;
	public int store_nums;
	public double market_price;
	public double sell_price;
	/*单个商品专有参数*/
	public String now_time;//服务器的此刻的时间戳
	/*单个商品专有参数*/
	/*10点档时间参数*/
	public int act_id;
	public int count;
	public int limit;
	public String start_time;
	public String end_time;
	public int status;
	/**
	 * limit_time is a long, whereas start_time, end_time and now_time are Strings.
	 */
	public long limit_time;
	public int promo_id;
	/*10点档时间参数*/

}
