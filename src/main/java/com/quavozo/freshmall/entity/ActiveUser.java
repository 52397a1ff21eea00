/*
 * Plain record of a user entry: id, level, active value, name and photo.
 */
package com.quavozo.freshmall.entity;

public class ActiveUser {

    public int id;

    public int level;

    public int active;

    public String user_name;

    public String user_photo;
}
