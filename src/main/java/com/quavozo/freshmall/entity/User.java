/*
 * Holds one user's profile fields. UserResult returns it, while UserListResult declares its own
 * separate User type.
 */
package com.quavozo.freshmall.entity;

public class User {
	public String username;
	public int point;
	public String sex;
	public String telephone;
	public int user_id;
	public String group_name;
	public String email;
	public String signature;
	public String constellation;
	public String head_ico;
	public String birthday;
	public String true_name;
}
