/*
 * BaseResult response whose data field holds a list of Area records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class AreaResult extends BaseResult {

    public List<Area> data;
}
