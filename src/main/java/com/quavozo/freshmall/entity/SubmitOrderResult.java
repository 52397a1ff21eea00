/*
 * Models the submit response. Data is an address record with both numeric region ids and their
 * _val names, and news holds the totals. New lists the products, Promotion rules and Gui options,
 * plus proReduce and final_sum.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 提交
 */
public class SubmitOrderResult extends BaseResult {

	public Data data;

	public class Data {
		public int id;
		public int user_id;
		public String country;
		public String zip;
		public String accept_name;
		public String address;
		public String telphone;
		public String mobile;
		public int defaults;
		public String attrbox_name;
		public int boxAddress;
		public int province;
		public int city;
		public int area;
		public int village;
		public String province_val;
		public String city_val;
		public String area_val;
		public New news;
	}
	
	public class New {
		/**
		 * reduce is an int here, while proReduce and final_sum are doubles.
		 */
		public int reduce;
		public int point;
		public int exp;
		public double weight;
		public int count;
		public double sum;
		public double first_price;
		public List<Product> goodsList;
		public List<Promotion> promotion;
		public List<Gui> gui_data;
		
		public double proReduce;
		public double final_sum;
	}
	
	public class Promotion {
		public String plan;
		public String info;
		public double condition;
	}
	
	/**
	 * Gui is the only class here with accessors. Its getters and setters read and write the public
	 * fields directly, so both paths see the same value.
	 */
	public class Gui {
		public String name;
		public int absid;
		public boolean checked;
		
		public void setName(String name) {
			this.name = name;
		}
		
		public void setAbsid(int absid) {
			this.absid = absid;
		}
		
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		
		public String getName() {
			return name;
		}
		
		public int getAbsid() {
			return absid;
		}
		
		public boolean isChecked() {
			return checked;
		}
	}

}
