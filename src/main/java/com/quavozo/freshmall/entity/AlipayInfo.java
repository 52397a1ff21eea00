/*
 * BaseResult subclass that adds one string field, ali_final, to the base response.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class AlipayInfo extends BaseResult {

    public String ali_final;
}
