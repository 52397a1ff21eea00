package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class UserHomeResult extends BaseResult {

	public Data data;
	
	public class Data {
		public int level;
		public String user_name;
		public String user_photo;
		/**
		 * tutorial_list holds inner Tutorial instances; topic_list holds top-level Topic.
		 */
		public List<Tutorial> tutorial_list;
		public List<Topic> topic_list;
	}
	
	public class Tutorial {
		public int id;
		public String content;//string 问题描述
		public String title;//string 标题
		public String pic_list;//图片
		/**
		 * time is a long here, as in Topic.
		 */
		public long time;//time 添加时间
		public int pv_num;//int 浏览量
		public int zan_num;//int 点赞数
		public int comment_num;//int 评论数
	}
	
}
