/*
 * Advertisement record holding ad type, position, name, description, content, href, link, start
 * and end time strings, gid, goods category id and order.
 */
package com.quavozo.freshmall.entity;

public class Advertising {

    public int id;

    public int ad_type;

    public int position_id;

    public String name;

    public String description;

    public String content;

    public String href;

    public String start_time;

    public String end_time;

    public int gid;

    public int goods_cat_id;

    public String link;

    public int order;
}
