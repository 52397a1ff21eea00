/*
 * Circle record with id, name, picture and an is_join int value.
 */
package com.quavozo.freshmall.entity;

public class Circle {

    public int id;

    public String name;

    public String pic;

    public int is_join;
}
