/*
 * BaseResult response whose nested data holds page, totalpage and a list of CouponMsg entries,
 * that list also named data.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CouponMsgResult extends BaseResult {
    public Data data;

    public class Data {
        public int page;
        public int totalpage;
        public List<CouponMsg> data;
    }
}
