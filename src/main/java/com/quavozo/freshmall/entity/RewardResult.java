/*
 * Wraps one Reward as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 转盘抽奖结果
 */
public class RewardResult extends BaseResult {
	
	public Reward data;

}
