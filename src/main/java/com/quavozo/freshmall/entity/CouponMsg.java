/*
 * Serializable coupon message with title, content, type, picture, href, a long add_time and a
 * double monery value.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

public class CouponMsg implements Serializable{
    public String title;
    public String content;
    public int type;
    public String pic;
    public String href;
    public long add_time;
    public double monery;
}
