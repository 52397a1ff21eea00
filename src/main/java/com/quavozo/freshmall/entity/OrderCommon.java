/*
 * Groups an order_no, its OrderGoods list and dataAttr in a Serializable holder.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单共通的
 */
public class OrderCommon implements Serializable {
	
	public String order_no;
	public List<OrderGoods> goodsInfo;
	public String dataAttr;

}
