/*
 * Holds a draw result as a point value, a Packet with id, name and value, a type code and content
 * text.
 */
package com.quavozo.freshmall.entity;

/**
 * 中奖结果
 */
public class Reward {
	
	public int point;
	public Packet packet;
	/**
	 * 1-选中红包；2-选中积分；3-未中将（如门卫优惠） 4-门卫优惠奖项"
	 */
	public int type;
	public String content;
	
	public class Packet {
		public int id;
		public String name;
		public double value;
	}

}
