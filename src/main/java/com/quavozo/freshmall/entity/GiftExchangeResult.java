/*
 * BaseResult response whose nested GiftExchange keeps every field as a String, including the ids,
 * status, active_status, number and other_status. Callers must parse any numeric values
 * themselves.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class GiftExchangeResult  extends BaseResult {

    public GiftExchange data;

    public class GiftExchange {
        public String id;
        public String user_id;
        public String status;
        public String taocan_id;
        public String active_status;
        public String number;
        public String other_status;
    }
}
