/*
 * BaseResult response whose nested data holds a cat_list of Classify nodes, each of which may nest
 * children.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class GoodsClassifyResult extends BaseResult {
    public GoodsClassifyDetail data;

    public class GoodsClassifyDetail {

        public List<Classify> cat_list;
    }
}
