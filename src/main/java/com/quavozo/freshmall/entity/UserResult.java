/*
 * Wraps the top-level User profile as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class UserResult extends BaseResult {
	/** 用户信息 */
	public User data;
}
