/*
 * Holds one post in detail: author, text, counters, the iszan and iscollect flags, page and
 * page_count, and lists of Praise entries in zan_list and Comment entries in comment_list.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 新版论坛
 */
public class TopicResult extends BaseResult {

	public TopicDetail data;

	public class TopicDetail {
		public int id;
		public int user_id;
		public String user_name;
		public String user_photo;
		public String content;
		public String pic;
		public String time;
		public int pv_num;
		public int zan_num;
		public int comment_num;
		public int iszan;
		public int iscollect;
		public int page;
		public int page_count;
		public List<Praise> zan_list;//点赞数据
		public List<Comment> comment_list;
	}
	
}
