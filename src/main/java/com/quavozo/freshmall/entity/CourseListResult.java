/*
 * BaseResult response whose data holds page, page_count and that page's list of Course records.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CourseListResult extends BaseResult {

    public CourseListDetail data;

    public class CourseListDetail {

        public int page;

        public int page_count;

        public List<Course> list;
    }
}
