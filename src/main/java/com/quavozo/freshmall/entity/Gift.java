/*
 * Gift record with id, title, subtitle, description, the images and image strings, and addtime and
 * uptime strings.
 */
package com.quavozo.freshmall.entity;

public class Gift {


    public int id;
    public String title;
    public String subtitle;
    public String description;
    public String images;
    public String image;
    public String addtime;
    public String uptime;
}
