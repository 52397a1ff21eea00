/*
 * Serializable step record with an id, a picture and text content.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

public class CourseStep implements Serializable {

    public int id;

    public String pic;

    public String content;
}
