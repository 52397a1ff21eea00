/*
 * Carries two lists: adArr of Category entries, and slide_info of Advertising entries as in
 * HomeResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 商城
 */
public class ShopResult extends BaseResult{
	
	public Data data;
	
	public class Data {
		public List<Category> adArr;
		public List<Advertising> slide_info;
	}

}
