/*
 * BaseResult response whose data is a list of entries, each with id, name, image, type_category
 * and href_category.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class ClassifyResult extends BaseResult {

    public List<Data> data;

    public class Data {

        public int id;

        public String name;

        public int type_category;

        public String href_category;

        public String image;
    }
}
