/*
 * Cart list response. Its data gives count and cart_count, the goods as Product records, final_sum
 * as a double, and a list of promotions. Each promotion has an award type, a numeric condition and
 * a plan string.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CartListResult extends BaseResult {

    public CartListDetail data;

    public class CartListDetail {

        public int count;

        public int cart_count;

        public List<Product> goods_list;

        public double final_sum;

        public List<Promotion> promotion;

    }

    public class Promotion {

        public int award_type;

        public double condition;

        public String plan;
    }
}
