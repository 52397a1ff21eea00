/*
 * Describes one goods line in an order: ids, quantity, weight and four price fields. It is
 * Serializable, as is OrderCommon, which lists it.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderGoods implements Serializable {
	
	public int id;
	public int order_id;
	public int user_id;
	public int seller_id;
	public int goods_id;
	public int product_id;
	public int goods_nums;
	public int delivery_id;
	public double goods_weight;
	public double goods_price;
	public double sell_price;
	public double market_price;
	public double real_price;
	public String name;
	public String img;
	public int is_send;
	
	/**
	 * checked is a plain boolean that starts false unless set.
	 */
	public boolean checked;

}
