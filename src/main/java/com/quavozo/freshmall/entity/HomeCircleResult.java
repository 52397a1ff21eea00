/*
 * Carries one page of posts: data gives page, page_count and an Album list. Each Album holds its
 * text, picture, counters and bind_info entries, and time is a String here, unlike the long in
 * Topic.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 首页论坛
 */
public class HomeCircleResult extends BaseResult {
	
	public Data data;
	
	public class Data {
		public int page;
		public int page_count;
		public List<Album> list;
	}

	public class Album {
		public int id;
		public String title;
		public String content;
		public String pic;
		public String time;
		public int pv_num;
		public int zan_num;
		public int comment_num;
		public List<Info> bind_info;
	}
	
	public class Info {
		public int pid;
		public String pname;
		public String pimg;
	}

}
