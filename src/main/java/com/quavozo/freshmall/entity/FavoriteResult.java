/*
 * BaseResult response whose data field is one Favorite record.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class FavoriteResult extends BaseResult {

    public Favorite data;
}
