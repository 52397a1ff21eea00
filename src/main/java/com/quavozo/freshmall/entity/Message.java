/*
 * Describes one message entry. Its type codes are held in a String, so they compare as text.
 */
package com.quavozo.freshmall.entity;

/**
 * 消息(红包信息)
 */
public class Message {

	/**
	 * 活动id
	 */
	public int active_id;
	/**
	 * 最小的tick_id
	 */
	public int tick_id;
	/**
	 * 链接
	 */
	public String href;
	/**
	 * 类型：0-红包；1-转盘；2-签到
	 */
	public String type;
	public long add_time;
}
