package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 10点档
 */
public class LimitShopResult extends BaseResult{
	
	public Data data;
	
	/**
	 * now_status defaults to 0, which the codes below read as not started.
	 */
	public class Data {
		//活动时间
		public String name;
		//状态 0未开始 1正进行中 2已结束
		public int now_status;
		//本次抢购时间
		public long now_time;
		//开始时间
		public long start_time;
		//结束时间
		public long end_time;
		//商品
		public List<LimitShop> goods_list;
		//正式返回的参数
		public int status;
	}

}
