/*
 * Describes one product, with images, prices, stock, weight and promotion fields. ProductResult
 * and SubmitOrderResult.New carry lists of it, and serializing it also needs its sl_img list and
 * Banner entries to be serializable.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class Product implements Serializable {

	public int count;
	public String img;
	public List<Banner> sl_img;
	public String type;
	public String bname;
	public String orgin;
	public double sum;
	public double weight;
	public double exp;
	public int point;
	public String gname;
	public String name;
	public int grade;
	public String content;
	public int favorite;
	public int selected;//默认选中规格
	public String act_start_time;//限时抢服务器开始时间
	/**
	 * act_start_time and act_end_time are Strings, unlike the long times in LimitShopResult.
	 */
	public String act_end_time;
	
	public int id;
	public int promo_id;
	public int sort;
	public int product_id;
	public int buy_num;
	public int store_nums;
	public double sell_price;
	public double market_price;
	public int goods_id;
	public String seller_name;
	public String goods_no;
	public String subtitle;
	public String model;
	public double reduce;
	
	/**
	 * Spec is a non-static inner class, so serializing a Spec also writes its enclosing Product.
	 */
	public class Spec implements Serializable {
		public int id;
		public String name;
		public String value;
		public int type;// 0-普通；1-粗体；2-图片；3-勾选
	}
}
