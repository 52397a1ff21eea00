/*
 * BaseResult response whose nested data carries two cart counters, count and cart_count.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class CartNumberResult extends BaseResult {

    public Data data;

    public class Data {

        public int count;

        public int cart_count;
    }
}
