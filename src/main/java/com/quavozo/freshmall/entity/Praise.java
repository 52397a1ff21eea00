/*
 * Pairs a user_id with a user_photo, and TopicResult lists these in zan_list.
 */
package com.quavozo.freshmall.entity;

/**
 * 点赞列表
 */
public class Praise {
	
	public String user_photo;
	public int user_id;

}
