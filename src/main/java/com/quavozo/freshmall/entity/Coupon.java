/*
 * Serializable coupon record with name, value, money, a time string, is_userd and is_close ints, a
 * description, long start and end times, and a checked boolean.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

public class Coupon implements Serializable {

    public int id;
    public String name;
    public double value;
    public double money;
    public String time;
    public int is_userd;
    public String ticket_discript;
    public int is_close;
    public long start_time;
    public long end_time;
    public boolean checked;
}
