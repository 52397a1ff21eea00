/*
 * Wraps a UnionInfo as data, but unlike most results here it does not extend BaseResult.
 */
package com.quavozo.freshmall.entity;

public class UnionInfoResult {

    public UnionInfo data;

}
