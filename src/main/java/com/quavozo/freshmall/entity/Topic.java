/*
 * Describes one post with an author id, status, text, picture, type, a long time and counters.
 * user_name and user_photo are extra fields.
 */
package com.quavozo.freshmall.entity;

/**
 * 新版论坛
 */
public class Topic {

	public int id;
	public int user_id;
	public int status;
	public String title;
	public String content;
	public String pic;
	public int type;
	public long time;
	public int pv_num;
	public int zan_num;
	public int comment_num;

	//个人中心用到
	public String user_name;
	public String user_photo;

}
