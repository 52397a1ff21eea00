/*
 * Serializable goods comment with id, point, username, contents, comment time, head_ico and a list
 * of Photo entries. Photo is an inner class, so serializing one also writes its enclosing
 * GoodsComment.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsComment implements Serializable {

    public int comment_id;

    public int point;

    public String username;

    public String contents;

    public String comment_time;

    public String head_ico;

    public List<Photo> photo;

    public class Photo implements Serializable {

        public int id;

        public int comment_id;

        public String photo;

        public String sl_photo;
    }
}
