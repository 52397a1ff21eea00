/*
 * Record of one taocan entry for a user: user id and name, taocan id, title and price string,
 * order number and status, exchangetime and Sendtime strings, address detail, phone, postcode and
 * two image strings.
 */
package com.quavozo.freshmall.entity;

public class GiftBook {

    public int id;
    public int user_id;
    public String user_name;
    public int taocan_id;
    public String taocan_title;
    public String taocan_price;
    public String order_no;
    public int order_status;
    public String exchangetime;
    public String Sendtime;
    public String addr_detail;
    public String phone;
    public String postcode;
    public String image;
    public String Img_mobile;
}
