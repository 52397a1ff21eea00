/*
 * BaseResult response whose data field holds a list of CollectGoods records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CollectGoodsResult extends BaseResult {

    public List<CollectGoods> data;
}
