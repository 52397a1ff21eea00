/*
 * BaseResult response whose data field holds a list of GiftBook records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class GiftBookResult extends BaseResult {

    public List<GiftBook> data;
}
