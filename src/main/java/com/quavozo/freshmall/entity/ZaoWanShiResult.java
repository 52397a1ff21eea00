/*
 * Wraps a ZaoWanShi as data without extending BaseResult.
 */
package com.quavozo.freshmall.entity;

public class ZaoWanShiResult {
	
	public ZaoWanShi data;

}
