/*
 * BaseResult response whose data gives the current page, the page count and that page's comments.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CommentListResult extends BaseResult {

    public Data data;

    public class Data {
        public int page;
        public int page_count;
        public List<Comment> comment_list;
    }
}
