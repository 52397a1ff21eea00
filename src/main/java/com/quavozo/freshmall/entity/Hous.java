/*
 * Pairs an id with a community_name, and HousResult returns a list of these.
 */
package com.quavozo.freshmall.entity;

/**
 * 栋号
 */
public class Hous {
	
	public int id;
	public String community_name;

}
