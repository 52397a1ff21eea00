/*
 * Carries one Special with a title, image URL, SEO title, description and keyword, plus its
 * sepcial_id, kept as a String.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 专题
 */
public class SpecialResult extends BaseResult {
	
	public Special data;
	
	public class Special {
		public String title;
		public String img_url;
		public String seo_title;
		public String seo_description;
		public String seo_keyword;
		public String sepcial_id;
	}

}
