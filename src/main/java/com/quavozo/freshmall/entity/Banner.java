/*
 * Serializable banner record holding two image strings, img and pic.
 */
package com.quavozo.freshmall.entity;

import java.io.Serializable;

public class Banner implements Serializable {

    public String img;

    public String pic;
}
