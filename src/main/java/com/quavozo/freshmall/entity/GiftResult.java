/*
 * BaseResult response whose data field holds a list of Gift records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class GiftResult extends BaseResult {

    public List<Gift> data;
}
