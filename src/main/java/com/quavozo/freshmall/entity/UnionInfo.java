/*
 * Holds a single tn string, returned as the data of UnionInfoResult.
 */
package com.quavozo.freshmall.entity;

/**
 * 获取订单详情
 */
public class UnionInfo {

    public String tn;

}
