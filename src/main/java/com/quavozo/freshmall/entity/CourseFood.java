/*
 * Serializable entry giving a name with an amount and a unit, all kept as strings.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

public class CourseFood implements Serializable {

    public String name;

    public String amount;

    public String unit;
}
