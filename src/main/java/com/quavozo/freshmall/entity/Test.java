/*
 * Extends BaseResult with top-level user fields instead of a data wrapper.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class Test extends BaseResult {
	public int active;
	public String user_name;
	public String user_photo;
	public int level;
	public int id;
}
