/*
 * Response holding a list of Coupon records; it does not extend BaseResult.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

public class CouponResult  {

     public List<Coupon> data;
    public class Data
    {

    }
}
