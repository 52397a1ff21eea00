/*
 * BaseResult response whose data field holds a list of Circle records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CircleGroupResult extends BaseResult {

    public List<Circle> data;
}
