/*
 * Carries a flat, unpaged list of Data items, each with id, img, name, market_price, sell_price
 * and a sort value.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 热销商品
 */
public class HotSaleResult extends BaseResult {

	public List<Data> data;
	
	public class Data {
		public int id;
		public String img;
		public String name;
		public double market_price;
		public double sell_price;
		public int sort;
	}
	
}
