/*
 * BaseResult response whose data is a list of entries with goods_id, img, name, status, and
 * act_stat_time and act_end_time as longs.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class FreeEatListResult extends BaseResult {

    public List<Data> data;

    public class Data {

        public int goods_id;
        public String img;
        public String name;
        public int status;
        public long act_stat_time;
        public long act_end_time;

    }
}
