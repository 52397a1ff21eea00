/*
 * Holds a KeyWord list as data, and unlike most results here it does not extend BaseResult.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

/**
 * 搜索关键字
 */
public class KeyWordResult {
	
	public List<KeyWord> data;

}
