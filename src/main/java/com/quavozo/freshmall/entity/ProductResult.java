/*
 * Holds one page of products: page and totalpage bound the paging, cart_count comes along, and
 * goods_list holds the Product entries.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class ProductResult extends BaseResult {

	public ProductDetail data;
	
	public class ProductDetail {
		
		public int totalpage;
		//购物车总数
		public int cart_count;
		public int page;
		public List<Product> goods_list;
	}
	
}
