/*
 * BaseResult response whose data field holds a list of Address records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class AddressListResult extends BaseResult {

    public List<Address> data;
}
