/*
 * Holds the am and pm windows as long start and end times, their status codes, the server now
 * value, act_id and a Goods list. In this Goods, award_value is a String, unlike the long in
 * SignInResult.Goods.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

/**
 * 早晚市
 */
public class ZaoWanShi {
	
	public long am_start_time_detail;
	public long am_end_time_detail;
	public long pm_start_time_detail;
	public long pm_end_time_detail;
	/**
	 * 服务器此刻的时间戳
	 */
	public long now;
	public int am_status;
	public int pm_status;
	/**
	 * 早晚市id
	 */
	public int act_id;
	public List<Goods> goods_list;
	
	public class Goods {
		public int id;
		public String img;
		public String name;
		public double market_price;
		public double sell_price;
		public String award_value;
	}

}
