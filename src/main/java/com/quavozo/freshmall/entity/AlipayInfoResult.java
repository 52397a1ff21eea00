/*
 * BaseResult response whose data field nests an AlipayInfo, which is itself a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class AlipayInfoResult extends BaseResult {

    public AlipayInfo data;
}
