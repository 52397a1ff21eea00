/*
 * BaseResult response whose data field holds a list of Product records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class GoodsListResult extends BaseResult {

    public List<Product> data;
}
