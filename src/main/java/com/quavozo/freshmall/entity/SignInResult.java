/*
 * Holds sign-in state: the is_sign flag, a point total held as a long, the signsum count and a
 * Goods list. Each Goods names a goods_id, promotion_id and award_value.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 签到
 */
public class SignInResult extends BaseResult {
	
	public Data data;
	
	public class Data {
		/**
		 * 是否签到
		 */
		public int is_sign;
		/**
		 * 积分
		 */
		public long point;
		/**
		 * 签到总数
		 */
		public int signsum;
		/**
		 * 商品
		 */
		public List<Goods> goods;
	}

	public class Goods {
		public int goods_id;
		public int promotion_id;
		public String name;
		public String img;
		public long award_value;
	}

}
