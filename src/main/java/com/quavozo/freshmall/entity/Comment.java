/*
 * Comment record with author id, name and photo, the reply target's user id and name, content, and
 * a long time value.
 */
package com.quavozo.freshmall.entity;

public class Comment {

    public int id;

    public int user_id;

    public String user_name;

    public String user_photo;

    public int reply_user_id;

    public String reply_user_name;

    public String content;

    public long time;
}
