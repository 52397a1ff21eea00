/*
 * Response that does not extend BaseResult. Its data holds an id, long start_time, end_time,
 * limit_time and nowtime, the paging values page and totalPage, and a goods_list of Goods. Each
 * Goods repeats the time fields per item and adds goods_id, act_id, img, status, name, count and
 * limit.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

public class FreeEatResult  {

    public Data data;

    public class Data {
        public List<Goods> goods_list;
        public int id;
        public long start_time;
        public long end_time;
        public long limit_time;
        public long nowtime;
        public int page;
        public int totalPage;
    }

    public class Goods {
        public int goods_id;
        public int act_id;
        public String img;
        public int status;
        public String name;
        public long limit_time;
        public long start_time;
        public long end_time;
        public long nowtime;
        public int count ;
        public int limit ;

    }
}
