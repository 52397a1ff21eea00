/*
 * BaseResult response for one goods entry. Its data carries id, name, content, img, status,
 * act_start_time and act_end_time as strings, limit, act_id and childer_id. It also has market and
 * sell prices as doubles, a nowtime string and articleInfo.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class FreeEatGoodsResult extends BaseResult {

    public Data data;

    public class Data {
        public int id;
        public String name;
        public String content;
        public String img;
        public int status;
        public String act_start_time;
        public String act_end_time;
        public int limit;
        public int act_id;
        public int childer_id;
        public double market_price;
        public double sell_price;
        public String nowtime;
        public String articleInfo;

    }

    ;


}
