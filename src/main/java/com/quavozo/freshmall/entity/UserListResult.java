/*
 * Holds one page of user entries. Inside this class the name User means the inner type, not the
 * top-level entity User.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class UserListResult extends BaseResult {

	/*种草列表,点赞列表,关注列表*/
	public Data data;
	
	public class Data {
		public int page;
		public int page_count;
		public List<User> list;
	}
	
	public class User {
		public String true_name;
		public String user_name;
		public int user_id;
		public String user_photo;
		public boolean iscare;//种草列表 能用 其它列表 不能用
	}
	
}
