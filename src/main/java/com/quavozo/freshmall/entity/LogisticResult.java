/*
 * Holds shipment tracking data: from, o3_shipment_id and a shipment_info list of LogisticInfo
 * steps, each with state, desc, city, created_at and status.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

/**
 * 物流
 */
public class LogisticResult extends BaseResult {
	
	public Logistic data;
	
	public class Logistic {
		public String from;
		public List<LogisticInfo> shipment_info;
		public String o3_shipment_id;
		
		public class LogisticInfo {
			public int state;
			public String desc;
			public String city;
			public long created_at;
			public String status;
		}
		
	}
	
}
