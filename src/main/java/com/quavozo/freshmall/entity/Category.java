/*
 * Category display record with a type, icon image and title. It has three slots, top, right and
 * bottom, each with its own type, image, href and id, plus a more_category value.
 */
package com.quavozo.freshmall.entity;

public class Category {

    public int type;

    public String icon_img;

    public String title;

    public int top_type;

    public String top_img;

    public String top_href;

    public int top_id;

    public int right_type;

    public String right_img;

    public String right_href;

    public int right_id;

    public int bottom_type;

    public String bottom_img;

    public String bottom_href;

    public int bottom_id;

    public int more_category;
}
