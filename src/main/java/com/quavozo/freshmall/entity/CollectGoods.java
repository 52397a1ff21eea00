/*
 * A favourited goods item: id, image, name and selling price.
 */
package com.quavozo.freshmall.entity;

/**
 * 收藏的商品
 */
public class CollectGoods {
	public int id;
	public String img;
	public String name;
	public double sell_price;
}
