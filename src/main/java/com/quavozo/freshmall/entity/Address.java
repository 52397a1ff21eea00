/*
 * Serializable address record with ids and names for province, city and area, plus detail text,
 * accept_name, mobile, a defaults value, and attrbox id and name.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

public class Address implements Serializable {

    public int id;

    public int area_id;

    public int city_id;

    public int province_id;

    public String province;

    public String city_name;

    public String area_name;

    public String detail;

    public String accept_name;

    public String mobile;

    public int defaults;

    public int attrbox_id;

    public String attrbox_name;
}
