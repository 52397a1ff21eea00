/*
 * Holds a TaocanInfo header with id, title and price, and a productlists of TaocanProductInfo
 * entries, each also carrying a taocan_id.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class TaocanProductResult extends BaseResult {
	public TaocanProduct data;

	public class TaocanProduct {

		public TaocanInfo taocaninfo;
		public List<TaocanProductInfo> productlists;

		public class TaocanInfo {
			public int taocan_id;
			public String taocan_title;
			public String taocan_price;
		}

		/**
		 * Its price, count, product_id and time fields are Strings, as is taocan_price, so any
		 * numeric use needs parsing first.
		 */
		public class TaocanProductInfo{
			public int taocan_id;
			public String product_id;
			public String addtime;
			public String uptime;
			public String title;
			public String image;
			public String guige;
			public String price;
			public String count;
		}
	}
}
