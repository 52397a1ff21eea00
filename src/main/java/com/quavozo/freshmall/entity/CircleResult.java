/*
 * BaseResult response whose nested data bundles three lists: ad_list banners, circle_list circles
 * and feed_list topics.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CircleResult extends BaseResult {

    public Data data;

    public class Data {

        public List<Banner> ad_list;

        public List<Circle> circle_list;

        public List<Topic> feed_list;
    }
}
