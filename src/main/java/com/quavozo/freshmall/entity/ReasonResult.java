/*
 * Returns its data as a plain String array rather than typed records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class ReasonResult extends BaseResult {

	public String[] data;
}
