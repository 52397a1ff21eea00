/*
 * BaseResult response for a goods detail. Its data carries long now, start and end times with a
 * status, the Product itself, its comments and comment_point, favorite and category values,
 * cart_count, gid and a search_href string.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class GoodsDetailResult extends BaseResult {

    public Data data;

    public class Data {

        public long now_time;
        public long start_time;
        public long end_time;
        public int status;

        public Product goods;

        public List<GoodsComment> comment;

        public int favorite;

        public int category;

        public int cart_count;

        public int gid;

        public int comment_point;

        public String search_href;
    }
}
