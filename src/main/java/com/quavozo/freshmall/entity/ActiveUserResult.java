/*
 * BaseResult response whose data field holds a list of ActiveUser records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class ActiveUserResult extends BaseResult {

    public List<ActiveUser> data;
}
