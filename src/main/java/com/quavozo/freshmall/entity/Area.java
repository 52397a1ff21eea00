/*
 * Record pairing an area id with its area name.
 */
package com.quavozo.freshmall.entity;

public class Area {

    public int area_id;

    public String area_name;
}
