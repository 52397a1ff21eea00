/*
 * Goods and product ids read from a scanned purchase code, exposed read-only.
 */
package com.quavozo.freshmall.entity;

/**
 * 扫码购买的商品
 */
public class QrcodeEntity {
	private int goods_id;
	private int product_id;

	public int getGoods_id() {
		return goods_id;
	}

	public int getProduct_id() {
		return product_id;
	}
}
