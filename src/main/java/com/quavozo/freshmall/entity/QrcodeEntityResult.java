/*
 * Wraps one QrcodeEntity record as the data of a BaseResult.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

/**
 * 想要知道绑定用户 返回数据判断
 */
public class QrcodeEntityResult extends BaseResult {
	public QrcodeEntity data;
}
