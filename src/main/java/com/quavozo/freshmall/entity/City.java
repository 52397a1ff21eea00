/*
 * Delivery city record with id, name and area id, set one field at a time; cityName returns the
 * name.
 */
package com.quavozo.freshmall.entity;

/**
 * 配送城市
 */
public class City {
	public int id;
	public String city;
	public int area_id;

	public void setId(int id) {
		this.id = id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String cityName() {
		return city;
	}
}
