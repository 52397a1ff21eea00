/*
 * Returns data as a raw String, leaving any further parsing to the caller.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 无fastjson解析
 */
public class SingleResult extends BaseResult {

	public String data;
	
}
