/*
 * Models the home response. data bundles slide_info, twoAd Images, foureAd Goods, an is_fresh
 * record, singAd blocks of Images and cart_count. Image repeats HomeImage's link fields, so a
 * change to one may need mirroring in the other.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 首页
 */
public class HomeResult extends BaseResult{
	
	public Data data;
	
	public class Data {
		public List<Advertising> slide_info;
		public List<Image> twoAd;
		public List<Goods> foureAd;
		public Fresh is_fresh;
		public List<SingAd> singAd;
		public int cart_count;
	}

	public class Image {
		/**
		 * 广告类型：0-图片；"1"-专题列表；"3"-限时抢；"4"-isFresh；"5"-打卡；"6"-搜索关键词；"7"-常用地点；"8"-签到；"9"-打开专题；"11"-打开全部专题（空数据，仅一个明确）
		 */
		public int ad_type;
		/**
		 * 链接商品id
		 */
		public int gid;
		/**
		 * 链接
		 */
		public String href;
		/**
		 * 图片
		 */
		public String image;
		/**
		 * 图片
		 */
		public String img;
	}
	
	public class Fresh {
		/**
		 * isfresh是否欢迎光临0-否；1-是
		 */
		public int isfresh;
		/**
		 * 网址
		 */
		public String url;
	}
	
	/**
	 * Goods is shared by foureAd and HomeImage.list. As a non-static inner class, each instance
	 * needs an enclosing HomeResult.
	 */
	public class Goods {
		/**
		 * 商品id
		 */
		public int gid;
		/**
		 * 图片
		 */
		public String img;
		public String subtitle;
		public String name;
		/**
		 * 售价
		 */
		public double sell_price;
		/**
		 * 市场价格
		 */
		public double market_price;
	}
	
	public class SingAd {
		/**
		 * 图片
		 */
		public List<Image> block;
		public String subtitle;
		public String title;
	}

}
