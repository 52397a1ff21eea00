/*
 * Wraps a list of Hous entries as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class HousResult extends BaseResult {
	
	public List<Hous> data;

}
