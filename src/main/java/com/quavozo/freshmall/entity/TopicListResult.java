/*
 * Holds one page of Topic entries with page and page_count, shaped like HomeCircleResult.Data.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 首页论坛
 */
public class TopicListResult extends BaseResult {

	public Data data;

	public class Data {
		public int page;
		public int page_count;
		public List<Topic> list;
	}
	
}
